/*
 * Immutable value built only through its constructor, with all three fields read back through
 * getters.
 */
package com.landavik.lanjingyu.bean;

/**
 * One pay way offered on the pay screens: its type, icon resource and name.
 */
public class Payment {
    private int type;
    private int icon;
    private String name;

    public Payment(int type, int icon, String name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
