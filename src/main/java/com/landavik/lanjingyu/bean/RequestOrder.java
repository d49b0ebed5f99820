/*
 * Mutable order draft, filled through setters before the request is built. Every field starts at
 * its Java default and keeps it until set: an id reads back as 0, amount as 0f, and key or title
 * as null. One class serves every order kind, so ids that were never set stay 0.
 */
package com.landavik.lanjingyu.bean;

/**
 * An order the client is about to create; never sent as JSON, its fields become request fields.
 */
public class RequestOrder {
    private int type;
    private String key;
    private int buid;
    private int photoId;
    private float amount;
    private int plazaId;
    private int videoId;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getBuid() {
        return buid;
    }

    public void setBuid(int buid) {
        this.buid = buid;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
