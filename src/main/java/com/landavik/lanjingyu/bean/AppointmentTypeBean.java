/*
 * Getters only: with no setters and no constructor, url stays 0 and name stays null unless
 * something sets them reflectively.
 */
package com.landavik.lanjingyu.bean;

/**
 * An appointment type: its icon resource and name.
 */
public class AppointmentTypeBean {
    private int url;
    private String name;

    public int getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
