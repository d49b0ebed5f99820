/*
 * Plain holder whose two fields match UserInfo's isTrialVip and trialVipExpireTime in name and
 * type: the flag is an int and the expiry a long.
 */
package com.landavik.lanjingyu.bean;

/**
 * Trial membership state sent with login and registration replies.
 */
public class TrialVipInfoBean {
    private int isTrialVip;
    private long trialVipExpireTime;

    public int getIsTrialVip() {
        return isTrialVip;
    }

    public void setIsTrialVip(int isTrialVip) {
        this.isTrialVip = isTrialVip;
    }

    public long getTrialVipExpireTime() {
        return trialVipExpireTime;
    }

    public void setTrialVipExpireTime(long trialVipExpireTime) {
        this.trialVipExpireTime = trialVipExpireTime;
    }
}
