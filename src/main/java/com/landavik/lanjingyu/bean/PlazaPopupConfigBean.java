/*
 * Holds popup texts under a nested desc object of three strings, each with a getter and setter.
 * desc is null until set, and each text may also be null, so readers check both levels before use.
 */
package com.landavik.lanjingyu.bean;

public class PlazaPopupConfigBean {
    private DescBean desc;

    public DescBean getDesc() {
        return desc;
    }

    public void setDesc(DescBean desc) {
        this.desc = desc;
    }

    /**
     * All three are free text, and nothing ties the button text to the other two.
     */
    public static class DescBean {
        private String dynamicCommentMan;
        private String dynamicCommentVip;
        private String dynamicCommentVipButton;

        public String getDynamicCommentMan() {
            return dynamicCommentMan;
        }

        public void setDynamicCommentMan(String dynamicCommentMan) {
            this.dynamicCommentMan = dynamicCommentMan;
        }

        public String getDynamicCommentVip() {
            return dynamicCommentVip;
        }

        public void setDynamicCommentVip(String dynamicCommentVip) {
            this.dynamicCommentVip = dynamicCommentVip;
        }

        public String getDynamicCommentVipButton() {
            return dynamicCommentVipButton;
        }

        public void setDynamicCommentVipButton(String dynamicCommentVipButton) {
            this.dynamicCommentVipButton = dynamicCommentVipButton;
        }
    }
}
