/*
 * Both values are fixed at construction and there are no setters, so a posted instance cannot
 * change under its receivers.
 */
package com.landavik.lanjingyu.bean;

/**
 * Posted by the home lists: the search_show of a loaded page and the menu status; -1 marks the
 * part that did not change.
 */
public class SearchStatusBean {
    private int searchStatus;
    private int menuStatus;

    public SearchStatusBean(int searchStatus, int menuStatus) {
        this.searchStatus = searchStatus;
        this.menuStatus = menuStatus;
    }

    public int getMenuStatus() {
        return menuStatus;
    }
}
