/*
 * Wraps one auto-reply setting: a single DetailBean that holds the reply text and an int switch.
 */
package com.landavik.lanjingyu.bean;

import com.google.gson.annotations.SerializedName;

public class AutoReply {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        private String content;
        /**
         * The JSON key is the Java keyword switch, which cannot be a field name, so Gson maps it
         * onto switchX through this annotation. The field can be renamed, but the annotation value
         * must stay as it is.
         */
        @SerializedName("switch")
        private int switchX;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }
    }
}
