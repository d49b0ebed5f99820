/*
 * Holds one poster value, which stays null until a setter or parser fills it.
 */
package com.landavik.lanjingyu.bean;

public class ShareRewardBean {
    private String poster;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
