/*
 * Collects a token, a UserInfo, a YunInfo, a list of PhotoInfo, a TrialVipInfoBean and seven int
 * fields, each behind a plain getter and setter. Three fields carry Gson SerializedName
 * annotations that bind them to fixed JSON keys, and the rest are matched by their own field
 * names. Nothing here validates or copies, so getPhotoInfos returns the same list object that was
 * stored.
 */
package com.landavik.lanjingyu.bean.respond;

import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.TrialVipInfoBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.YunInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LoginBean {
    /**
     * isRegister and the other int fields read 0 when never set; this class gives no meaning to
     * their values.
     */
    private int isRegister;
    private String token;
    /**
     * Binds the JSON key userInfo to the m-prefixed field, so the key and the accessor names stay
     * userInfo even though the field name differs.
     */
    @SerializedName("userInfo")
    private UserInfo mUserInfo;
    @SerializedName("yunInfo")
    private YunInfo yunInfo;
    /**
     * The singular key photoInfo is bound to a list. If the key is absent the field stays null
     * rather than empty, so callers should check getPhotoInfos for null before iterating.
     */
    @SerializedName("photoInfo")
    private List<PhotoInfo> mPhotoInfos;
    private int oneselfSwitch;
    private int teenagersSwitch;
    private int registerPay;
    /**
     * No annotation here, so Gson matches this field only by the exact name trialVipInfo.
     */
    private TrialVipInfoBean trialVipInfo;
    private int hidePop;
    private int touristStatus;

    public int getHidePop() {
        return hidePop;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public int getOneselfSwitch() {
        return oneselfSwitch;
    }

    public List<PhotoInfo> getPhotoInfos() {
        return mPhotoInfos;
    }

    public int getRegisterPay() {
        return registerPay;
    }

    public int getTeenagersSwitch() {
        return teenagersSwitch;
    }

    public String getToken() {
        return token;
    }

    public int getTouristStatus() {
        return touristStatus;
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

    public void setHidePop(int hidePop) {
        this.hidePop = hidePop;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public void setOneselfSwitch(int oneselfSwitch) {
        this.oneselfSwitch = oneselfSwitch;
    }

    public void setPhotoInfos(List<PhotoInfo> photoInfos) {
        mPhotoInfos = photoInfos;
    }

    public void setRegisterPay(int registerPay) {
        this.registerPay = registerPay;
    }

    public void setTeenagersSwitch(int teenagersSwitch) {
        this.teenagersSwitch = teenagersSwitch;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTouristStatus(int touristStatus) {
        this.touristStatus = touristStatus;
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
