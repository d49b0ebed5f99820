/*
 * Plain data holder pairing an int value named next with a list of DetailListBean records. Both
 * levels have only getters and setters, with no logic or checks, and hold whatever a caller or
 * deserializer sets.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

public class CoinBillBean {

    private int next;
    /**
     * This stays null until it is set, so callers iterating it must handle null.
     */
    private List<DetailListBean> detailList;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Each record mixes numeric and text amounts: amount and cash are Strings while totalAmount
     * and receiptAmount are ints, so any arithmetic on the strings needs parsing first.
     */
    public static class DetailListBean {

        private int uid;
        private int type;
        private String title;
        private String createTime;
        private String amount;
        private String orderId;
        private String avatar;

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getReceiptAmount() {
            return receiptAmount;
        }

        public void setReceiptAmount(int receiptAmount) {
            this.receiptAmount = receiptAmount;
        }

        /**
         * These fields are declared between accessors, but Java field order has no effect here.
         * Unset ints read as 0 and unset Strings as null.
         */
        private int totalAmount;
        private int receiptAmount;
        private String cashOutStatus;
        private String cash;

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        /**
         * sourceType reads as 0 until it is set, so 0 cannot be told apart from "never set".
         */
        private int sourceType;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCashOutStatus() {
            return cashOutStatus;
        }

        public void setCashOutStatus(String cashOutStatus) {
            this.cashOutStatus = cashOutStatus;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }
    }
}
