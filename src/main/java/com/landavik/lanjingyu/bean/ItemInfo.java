/*
 * Public fields with no accessors; whoever fills them keeps position and object in step.
 */
package com.landavik.lanjingyu.bean;

/**
 * A page of the ViewSwapper: the adapter position and the object the adapter made for it.
 */
public class ItemInfo {
    public Object object;
    public int position;
}
