/*
 * Two-long entity. BizcardReceivedTimeDao.readEntity builds it through the two-argument
 * constructor, and the other readEntity overload refills an existing instance through the setters.
 * An instance made with the no-argument constructor starts with both fields at 0.
 */
package com.landavik.lanjingyu.bean;

/**
 * Marks a peer from whom a WeChat business card (bizcard) was received, with the time it was last
 * seen. Stored by BizcardReceivedTimeDao, key uid.
 */
public class BizcardReceivedTime {
    private long uid;
    private long time;

    public BizcardReceivedTime() {
    }

    public BizcardReceivedTime(long uid, long time) {
        this.uid = uid;
        this.time = time;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
