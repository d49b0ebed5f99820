/*
 * Carries one invite action as plain fields with getters and setters, and the reader branches on
 * type to decide whether url or shareConfig applies.
 */
package com.landavik.lanjingyu.bean;

/**
 * type 1 opens url, type 2 shares with shareConfig.
 */
public class InviteUrlBean {
    /**
     * Only values 1 and 2 are named, and the setter accepts any int without checking it.
     */
    private int type;
    private String url;
    /**
     * Reuses GlobalBean's nested share type, so a change to that type also changes what an invite
     * can share.
     */
    private GlobalBean.ShareConfigBean shareConfig;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GlobalBean.ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(GlobalBean.ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }
}
