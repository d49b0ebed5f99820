/*
 * Public-field holder of verification and subscription status ints, an image URL, a remark and a
 * QR code string.
 */
package com.landavik.lanjingyu.bean;

public class VerifyProgressBean {
    public int verifyStatus;
    public String imgUrl;
    public int isVerified;
    public String remark;
    public int subscribeStatus;
    public String wxQrCode;
}
