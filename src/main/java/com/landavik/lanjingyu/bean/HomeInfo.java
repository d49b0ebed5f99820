/*
 * Holds how the viewer relates to one user and can travel between Android components as a
 * Parcelable. Instead of writing each field, writeToParcel serializes the whole object to a single
 * Gson JSON string, and CREATOR.createFromParcel parses that string back. The parcel format
 * therefore follows the Gson field names, and a new field is carried without any change to the
 * parcel code.
 */
package com.landavik.lanjingyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * How the viewer stands to a user: block, favourite and appraisal state, distance, online.
 */
public class HomeInfo implements Parcelable {
    private int appraiseStatus;
    private int blackStatus;
    /**
     * distance and photoNum are kept as text, so they display exactly as the server formatted them
     * and need parsing for any numeric use.
     */
    private String distance;
    private int favoriteStatus;
    private int onlineStatus;
    private int showDetailStatus;
    private String photoNum;

    public int getAppraiseStatus() {
        return appraiseStatus;
    }

    public void setAppraiseStatus(int appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getShowDetailStatus() {
        return showDetailStatus;
    }

    public void setShowDetailStatus(int showDetailStatus) {
        this.showDetailStatus = showDetailStatus;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    /**
     * The whole bean travels as its JSON text, nested beans included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<HomeInfo> CREATOR = new Creator<HomeInfo>() {
        @Override
        public HomeInfo createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote, so writer and reader must
            // stay in step. A null string makes Gson return null rather than an empty HomeInfo.
            return new Gson().fromJson(source.readString(), HomeInfo.class);
        }

        @Override
        public HomeInfo[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new HomeInfo[size];
        }
    };
}
