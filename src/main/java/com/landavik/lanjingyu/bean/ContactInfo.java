/*
 * Holds three string contact fields, qq, showWx and weixin, behind getters and setters with no
 * validation. Any field that is never set stays null.
 */
package com.landavik.lanjingyu.bean;

public class ContactInfo {

    private String qq;
    private String showWx;
    private String weixin;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getShowWx() {
        return showWx;
    }

    public void setShowWx(String showWx) {
        this.showWx = showWx;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
