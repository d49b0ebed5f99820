/*
 * Holds a publish reply: the new post's id, button texts typed as PublishVideoBean.ContentBean, a
 * pay flag and the payment details.
 */
package com.landavik.lanjingyu.bean;

/**
 * Reply of a publish: pay 1 means the post waits for the payment in paymentInfo.
 */
public class PublishBean {
    private int plazaId;
    private PublishVideoBean.ContentBean content;
    private int pay;
    /**
     * Null unless set, so check it before reading coin or type.
     */
    private PaymentInfoBean paymentInfo;

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public PublishVideoBean.ContentBean getContent() {
        return content;
    }

    public void setContent(PublishVideoBean.ContentBean content) {
        this.content = content;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfoBean paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    /**
     * Two ints, coin and type, with no checks; a zero coin reads the same as a missing one.
     */
    public static class PaymentInfoBean {
        private int coin;
        private int type;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
