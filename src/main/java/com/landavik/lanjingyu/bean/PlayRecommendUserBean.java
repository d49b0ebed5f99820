/*
 * Holds the users offered for one task, each with an id, an avatar and a selection flag.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

public class PlayRecommendUserBean {
    public int taskId;
    public List<UsersBean> users;

    public static class UsersBean {
        public int uid;
        public String avatar;
        /**
         * Client-side selection, not sent by the server.
         */
        public boolean isSelect;
    }
}
