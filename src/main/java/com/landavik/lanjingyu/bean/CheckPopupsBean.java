/*
 * Server reply that gates chat with one peer. Callers read the public int fields directly;
 * toNonVip, the only field with an accessor, nests a text and a message count in ToNonVipBean.
 * Fields missing from the reply keep Java defaults: 0 for ints and null for strings and toNonVip.
 */
package com.landavik.lanjingyu.bean;

/**
 * Chat gating for one peer: fees, remaining counts and the switches.
 */
public class CheckPopupsBean {
    public int contactFee;
    public int count;
    public int defaultAvatar;
    public int incompleteVerify;
    public int lookCount;
    public int lookStatus;
    public int onOff;
    public String strategyId;
    public ToNonVipBean toNonVip;

    public ToNonVipBean getToNonVip() {
        return toNonVip;
    }

    public static class ToNonVipBean {
        private String content;
        private int msgCount;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }
    }
}
