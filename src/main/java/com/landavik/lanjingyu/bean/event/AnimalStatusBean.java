/*
 * Carries one int status, set once by the constructor and read back through a getter; the class
 * has no setter.
 */
package com.landavik.lanjingyu.bean.event;

public class AnimalStatusBean {

    private int menuStatus;

    public AnimalStatusBean(int status) {
        this.menuStatus = status;
    }

    public int getMenuStatus() {
        return menuStatus;
    }
}
