/*
 * Read-only holder of an invitation code and its creation time; no constructor or setter is shown,
 * so nothing in this class sets either field.
 */
package com.landavik.lanjingyu.bean;

/**
 * An invitation code and when it was made, in milliseconds.
 */
public class InvitationCodeBean {
    private String code;
    private long time;

    public String getCode() {
        return code;
    }

    public long getTime() {
        return time;
    }
}
