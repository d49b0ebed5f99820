/*
 * Holds a content string, a token, a UserInfo, a YunInfo and a TrialVipInfoBean, each with a plain
 * getter and setter. It uses the same types as LoginBean but has no photo list and no int fields.
 */
package com.landavik.lanjingyu.bean.respond;

import com.landavik.lanjingyu.bean.TrialVipInfoBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.YunInfo;

import com.google.gson.annotations.SerializedName;

public class RegisterBean {

    private String content;
    private String token;
    /**
     * SerializedName binds the m-prefixed field to the JSON key userInfo; the annotation on
     * yunInfo repeats its field name, so both keys match their accessor names.
     */
    @SerializedName("userInfo")
    private UserInfo mUserInfo;
    @SerializedName("yunInfo")
    private YunInfo yunInfo;
    private TrialVipInfoBean trialVipInfo;


    public String getContent() {
        return content;
    }

    public String getToken() {
        return token;
    }

    public TrialVipInfoBean getTrialVipInfo() {
        return trialVipInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrialVipInfo(TrialVipInfoBean trialVipInfo) {
        this.trialVipInfo = trialVipInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public void setYunInfo(YunInfo yunInfo) {
        this.yunInfo = yunInfo;
    }

}
