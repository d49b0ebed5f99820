/*
 * The outer class has no fields. Its ContentBean holds two button texts and is reused by
 * PublishBean as a publish reply's content.
 */
package com.landavik.lanjingyu.bean;

public class PublishVideoBean {

    public static class ContentBean {
        private String buttonDesc;
        private String payButton;

        public String getButtonDesc() {
            return buttonDesc;
        }

        public void setButtonDesc(String buttonDesc) {
            this.buttonDesc = buttonDesc;
        }

        public String getPayButton() {
            return payButton;
        }

        public void setPayButton(String payButton) {
            this.payButton = payButton;
        }
    }
}
