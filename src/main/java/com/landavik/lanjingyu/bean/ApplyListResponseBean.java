/*
 * Holds one application entry returned by the server: the applicant's UserInfo and YunInfo, an
 * image and a creation time. Each field has a plain getter and setter with no checks, so every
 * value is kept exactly as it was received.
 */
package com.landavik.lanjingyu.bean;

/**
 * One application to a post; createTime is in seconds.
 */
public class ApplyListResponseBean {
    private long createTime;
    private String img;
    private UserInfo userInfo;
    private YunInfo yunInfo;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    public void setYunInfo(YunInfo yunInfo) {
        this.yunInfo = yunInfo;
    }
}
