/*
 * Holds a single wxQrCode string, the same field that VerifyProgressBean also carries.
 */
package com.landavik.lanjingyu.bean;

public class WechatQcodeBean {
    private String wxQrCode;

    public String getWxQrCode() {
        return wxQrCode;
    }

    public void setWxQrCode(String wxQrCode) {
        this.wxQrCode = wxQrCode;
    }
}
