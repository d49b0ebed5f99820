/*
 * Holds plays in nested beans that only have getters. Each entry pairs the task details with a
 * user's avatar and nickname. The outer class has no fields; only its nested types carry data.
 */
package com.landavik.lanjingyu.bean;

/**
 * Plays the user published or joined, as the play lists send them.
 */
public class PublishPlayListBean {

    /**
     * Both nested fields are null until filled, so check them before reading.
     */
    public static class ListBean {
        private TaskInfoBean taskInfo;
        private UserInfoBean userInfo;

        public TaskInfoBean getTaskInfo() {
            return taskInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * lookStatus/lookTag are the state a player sees, selfLookStatus/selfLookTag the state
         * the publisher sees.
         */
        public static class TaskInfoBean {
            private String content;
            private int coin;
            /**
             * Unlike PlazaInfo's long seconds, createTime here is a String, so it is shown or
             * parsed as the given text.
             */
            private String createTime;
            private String backgroundImg;
            private String iconImg;
            private int lookStatus;
            private String lookTag;
            private int selfLookStatus;
            private String selfLookTag;

            public String getContent() {
                return content;
            }

            public int getCoin() {
                return coin;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public String getIconImg() {
                return iconImg;
            }

            public int getLookStatus() {
                return lookStatus;
            }

            public String getLookTag() {
                return lookTag;
            }

            public int getSelfLookStatus() {
                return selfLookStatus;
            }

            public String getSelfLookTag() {
                return selfLookTag;
            }
        }

        /**
         * Holds only an avatar and a nickname, with no uid, so this bean alone cannot link an
         * entry back to a user.
         */
        public static class UserInfoBean {
            private String avatar;
            private String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
