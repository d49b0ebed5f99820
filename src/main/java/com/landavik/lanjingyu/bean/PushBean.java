/*
 * One push setting as a plain pair of ints with getters and setters; nothing restricts type or
 * status to the listed values.
 */
package com.landavik.lanjingyu.bean;

/**
 * One push switch: type 101, 102, 103 ... and status 1 for on.
 */
public class PushBean {
    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
