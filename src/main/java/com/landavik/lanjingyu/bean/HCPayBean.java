/*
 * Carries one payment order as received: a single DataBean whose fourteen String fields are filled
 * by deserialization and read by the code that builds the gateway request. These are the merchant
 * and order numbers, pay type and way, amount, subject, description, company number, a random
 * string, an advice URL, the sub-app and user ids, the sub-merchant type and signInfo. No field is
 * validated, converted or derived here. A missing key leaves its field null, and a null data means
 * there is no order at all, so callers must check getData before use.
 */
package com.landavik.lanjingyu.bean;

/**
 * Order of the aggregate pay gateway; data is sent on as the gateway request.
 */
public class HCPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String merchantNo;
        private String merchantOrderNo;
        private String payType;
        /**
         * Kept as a String like every other field, so the amount passes through in exactly the
         * text form it arrived in, with no parsing or rounding here.
         */
        private String amount;
        private String subject;
        private String desc;
        private String companyNo;
        private String randomStr;
        private String adviceUrl;
        private String subAppid;
        private String userId;
        private String subMerchantType;
        private String payWay;
        /**
         * Forwarded with the other fields; this class neither computes nor checks it.
         */
        private String signInfo;

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getMerchantOrderNo() {
            return merchantOrderNo;
        }

        public void setMerchantOrderNo(String merchantOrderNo) {
            this.merchantOrderNo = merchantOrderNo;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getRandomStr() {
            return randomStr;
        }

        public void setRandomStr(String randomStr) {
            this.randomStr = randomStr;
        }

        public String getAdviceUrl() {
            return adviceUrl;
        }

        public void setAdviceUrl(String adviceUrl) {
            this.adviceUrl = adviceUrl;
        }

        public String getSubAppid() {
            return subAppid;
        }

        public void setSubAppid(String subAppid) {
            this.subAppid = subAppid;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSubMerchantType() {
            return subMerchantType;
        }

        public void setSubMerchantType(String subMerchantType) {
            this.subMerchantType = subMerchantType;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getSignInfo() {
            return signInfo;
        }

        public void setSignInfo(String signInfo) {
            this.signInfo = signInfo;
        }
    }
}
