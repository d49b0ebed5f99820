/*
 * A single public field, read and written directly without accessors.
 */
package com.landavik.lanjingyu.bean;

public class UserBalanceBean {
    public int available;
}
