/*
 * Built through setters before posting; uid is a long, and favoriteStatus is an int that starts at
 * 0.
 */
package com.landavik.lanjingyu.bean;

/**
 * A favorite change of one user, posted to the collect channel.
 */
public class UserCollectBean {
    private long uid;
    private int favoriteStatus;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }
}
