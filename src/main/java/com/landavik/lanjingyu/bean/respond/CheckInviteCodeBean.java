/*
 * Pairs a UserInfo and a CodeInfo, each exposed through a getter and setter that read or assign
 * the field directly.
 */
package com.landavik.lanjingyu.bean.respond;

import com.landavik.lanjingyu.bean.CodeInfo;
import com.landavik.lanjingyu.bean.UserInfo;

import com.google.gson.annotations.SerializedName;

public class CheckInviteCodeBean {

    /**
     * Gson's SerializedName ties these m-prefixed fields to the JSON keys userInfo and codeInfo,
     * so renaming a field does not change the key it binds to.
     */
    @SerializedName("userInfo")
    private UserInfo mUserInfo;
    @SerializedName("codeInfo")
    private CodeInfo mCodeInfo;

    public CodeInfo getCodeInfo() {
        return mCodeInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setCodeInfo(CodeInfo codeInfo) {
        mCodeInfo = codeInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

}
