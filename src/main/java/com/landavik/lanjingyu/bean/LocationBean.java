/*
 * An event object with one public, mutable flag that is set at construction and nothing else.
 */
package com.landavik.lanjingyu.bean;

/**
 * Posted when the home city changes; true for a city picked by hand, false after locating.
 */
public class LocationBean {

    public boolean isSelect;

    public LocationBean(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
