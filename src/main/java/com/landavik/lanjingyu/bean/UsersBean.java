/*
 * Holds a batch of users with a greeting interval and a separate JSON string. Each UserInfoBean
 * carries profile fields, an opening chat line, the user's YunInfo IM account and a local
 * selection flag. Nothing here checks, copies or derives a value, so any list, string or object is
 * null until it is set.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

/**
 * Users offered for a greeting; intervalTime is in seconds.
 */
public class UsersBean {
    /**
     * Defaults to null, not to an empty list, so callers must check it before iterating.
     */
    private List<UserInfoBean> userInfo;
    /**
     * A primitive long, so an absent value reads as 0 seconds.
     */
    private long intervalTime;
    /**
     * Stored beside userInfo; nothing here keeps the two consistent.
     */
    private String userJsonStr;

    public List<UserInfoBean> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<UserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getUserJsonStr() {
        return userJsonStr;
    }

    public void setUserJsonStr(String userJsonStr) {
        this.userJsonStr = userJsonStr;
    }

    public static class UserInfoBean {
        private long uid;
        private int age;
        private String avatar;
        private String nickname;
        /**
         * Null when never set, not an empty list.
         */
        private List<String> tag;
        private String chatContent;
        /**
         * The server leaves this object's uid unset, so it must be assigned before the object goes
         * through YunInfoDao, where uid is the primary key.
         */
        private YunInfo yunInfo;
        /**
         * Client-side selection, not sent by the server: every user shown is greeted until the
         * avatar is tapped.
         */
        private boolean select = true;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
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

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public String getChatContent() {
            return chatContent;
        }

        public void setChatContent(String chatContent) {
            this.chatContent = chatContent;
        }

        public YunInfo getYunInfo() {
            return yunInfo;
        }

        public void setYunInfo(YunInfo yunInfo) {
            this.yunInfo = yunInfo;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
