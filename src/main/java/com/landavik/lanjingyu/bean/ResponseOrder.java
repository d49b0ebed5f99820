/*
 * Mutable holder for the reply to order creation, filled by setters or a parser. tradeNo, appId
 * and payStr are plain strings kept as received, and nothing here parses payStr. type and
 * payContent are ints that stay 0 until set.
 */
package com.landavik.lanjingyu.bean;

/**
 * A created order: tradeNo identifies it, payStr is handed to the pay SDK.
 */
public class ResponseOrder {
    private int type;
    private String tradeNo;
    private String appId;
    private String payStr;
    private int payContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public int getPayContent() {
        return payContent;
    }

    public void setPayContent(int payContent) {
        this.payContent = payContent;
    }
}
