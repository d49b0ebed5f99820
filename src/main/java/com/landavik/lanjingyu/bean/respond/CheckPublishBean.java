/*
 * Holds three ints, coin, fee and publishStatus, and a msg string, each with a plain getter and
 * setter and no validation.
 */
package com.landavik.lanjingyu.bean.respond;

public class CheckPublishBean {

    /**
     * The ints read 0 when never set, and no code here compares coin with fee or keeps either one
     * non-negative.
     */
    private int coin;
    private int fee;
    private String msg;//提示信息
    private int publishStatus;

    public int getCoin() {
        return coin;
    }

    public int getFee() {
        return fee;
    }

    public String getMsg() {
        return msg;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }
}
