/*
 * Holds one user from a post's like list and can cross Android component bounds as a Parcelable.
 * Parceling packs the whole object into one JSON string with Gson, and CREATOR parses that string
 * back. Every field Gson can see therefore round-trips with no per-field write and read order to
 * keep in sync.
 */
package com.landavik.lanjingyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class LikeListBean implements Parcelable {
    private int uid;
    private String avatar;
    private String nickname;
    private int gender;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    /**
     * The whole bean travels as its JSON text, nested beans included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LikeListBean> CREATOR = new Creator<LikeListBean>() {
        @Override
        public LikeListBean createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote, using a fresh Gson each time.
            // The result is a new instance built from the JSON, not the object that was written.
            return new Gson().fromJson(source.readString(), LikeListBean.class);
        }

        @Override
        public LikeListBean[] newArray(int size) {
            return new LikeListBean[size];
        }
    };
}
