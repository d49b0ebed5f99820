/*
 * Plain holder whose two public fields are set by the constructor and can be changed afterwards.
 */
package com.landavik.lanjingyu.bean;

/**
 * Posted when a details screen closes: the code of the list that opened it and whether the
 * user is now blacklisted.
 */
public class AddBalckList {

    public int startCode;
    public boolean isBlack;

    public AddBalckList(int startCode, boolean isBlack) {
        this.startCode = startCode;
        this.isBlack = isBlack;
    }
}
