/*
 * Holds one comment: its id, text and creation time, the author in UserInfoBean and the user being
 * answered in BUserInfoBean. Both nested types carry uid, avatar, nickname and gender as
 * getter/setter pairs with no logic, so every value is stored exactly as received. No method here
 * relates the two users or checks that the comment's fields are set.
 */
package com.landavik.lanjingyu.bean;

/**
 * A comment on a post; bUserInfo is the user replied to, empty for a top comment.
 */
public class CommentListBean {
    private int commentId;
    private String content;
    private long createTime;
    private UserInfoBean userInfo;
    private BUserInfoBean bUserInfo;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public BUserInfoBean getBUserInfo() {
        return bUserInfo;
    }

    public void setBUserInfo(BUserInfoBean bUserInfo) {
        this.bUserInfo = bUserInfo;
    }

    public static class UserInfoBean {
        /**
         * Held as an int; converting it to the long uid used by BizcardReceivedTime widens it
         * without any loss.
         */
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
    }

    /**
     * Same four fields as UserInfoBean but a separate type, so a value of one cannot be assigned
     * to the other. Code that handles both must copy them field by field, and a change to one
     * class does not carry over to the other.
     */
    public static class BUserInfoBean {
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
    }
}
