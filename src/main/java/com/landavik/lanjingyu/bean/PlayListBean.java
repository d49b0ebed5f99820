/*
 * Holds one page of plays: the entries, a next int and today's totals. Only an entry and its task
 * info are Parcelable. Both pack themselves into one Gson JSON string, so an entry carries its
 * user info across even though UserInfoBean is not Parcelable.
 */
package com.landavik.lanjingyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class PlayListBean {
    public List<ListBean> list;
    public int next;
    public TodayDataBean todayData;

    /**
     * A ListBean parcel is one string holding both nested beans, so there is no field order to
     * keep in step when fields are added.
     */
    public static class ListBean implements Parcelable {
        public TaskInfoBean taskInfo;
        public UserInfoBean userInfo;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The whole bean travels as its JSON text, nested beans included.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * Gson rebuilds the beans from the JSON, so taskInfo and userInfo come back as new
         * objects, not the instances that were written.
         */
        public static final Creator<PlayListBean.ListBean> CREATOR = new Creator<PlayListBean.ListBean>() {
            @Override
            public PlayListBean.ListBean createFromParcel(Parcel source) {
                return new Gson().fromJson(source.readString(), PlayListBean.ListBean.class);
            }

            @Override
            public PlayListBean.ListBean[] newArray(int size) {
                return new PlayListBean.ListBean[size];
            }
        };

        /**
         * expireTime is in seconds. clickType is set by the client from the task state.
         */
        public static class TaskInfoBean implements Parcelable {
            /**
             * All fields are public and only coin has a getter, so other code reads the rest
             * directly.
             */
            public int id;
            public int parentId;
            public int type;
            public String content;
            public int coin;
            public int playerNum;
            public int completedNum;
            public int playerFUll;
            public int publishStatus;
            public int publicStatus;
            public String cityName;
            public long expireTime;
            public String backgroundImg;
            public String iconImg;
            public int lookStatus;
            public String lookTag;
            public int isGrant;
            public int isThanks;
            public String works;
            public int duration;
            /**
             * Because writeToParcel sends every field, a clickType set by the client survives a
             * parcel round trip.
             */
            public int clickType;

            public int getCoin() {
                return coin;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The whole bean travels as its JSON text, nested beans included.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<PlayListBean.ListBean.TaskInfoBean> CREATOR = new Creator<PlayListBean.ListBean.TaskInfoBean>() {
                @Override
                public PlayListBean.ListBean.TaskInfoBean createFromParcel(Parcel source) {
                    // Parses only the task's own JSON; it is used when a TaskInfoBean is parceled
                    // alone rather than inside a ListBean.
                    return new Gson().fromJson(source.readString(), PlayListBean.ListBean.TaskInfoBean.class);
                }

                @Override
                public PlayListBean.ListBean.TaskInfoBean[] newArray(int size) {
                    return new PlayListBean.ListBean.TaskInfoBean[size];
                }
            };
        }

        /**
         * Not Parcelable; it crosses parcels only inside ListBean's JSON.
         */
        public static class UserInfoBean {
            public int uid;
            public String avatar;
            public String nickname;
        }
    }

    /**
     * Three plain counters; nothing here sums them or checks them.
     */
    public static class TodayDataBean {
        public int todayReceive;
        public int todayComplete;
        public int todayAward;
    }
}
