/*
 * Immutable event that carries one unread total: system true marks the count as the system list's,
 * false as the chat list's. Both values are fixed by the constructor and have no setters.
 */
package com.landavik.lanjingyu.bean.event;

/**
 * Event of a conversation list of the messages tab: the unread total of the chat list or of the
 * system list.
 */
public class UnreadCountBean {

    private boolean system;
    private int count;

    public UnreadCountBean(boolean system, int count) {
        this.system = system;
        this.count = count;
    }

    public boolean isSystem() {
        return system;
    }

    public int getCount() {
        return count;
    }
}
