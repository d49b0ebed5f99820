/*
 * Holds a single boolean that the constructor sets and getIsVip reads; nothing can change it
 * afterward.
 */
package com.landavik.lanjingyu.bean.event;

public class VipStatusBean {

    private boolean isVip;

    public VipStatusBean(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean getIsVip() {
        return isVip;
    }
}
