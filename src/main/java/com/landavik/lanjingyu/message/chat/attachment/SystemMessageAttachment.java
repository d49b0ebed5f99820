/*
 * Custom attachment for system notices, holding a user, title, time, action type, image, post id,
 * account and a skip target. packData and parseData turn these into a flat JSON object and back,
 * key for key. The user goes through Gson as an embedded string. Skip goes through fastjson, so
 * each field must be read back with the same library that wrote it. The type key travels with the
 * rest, so parsing replaces the type given to the constructor.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class SystemMessageAttachment extends CustomAttachment {
    private final String KEY_MSG_ID = "msgId";
    private final String KEY_USER = "user";
    private final String KEY_TITLE = "title";
    private final String KEY_TIME = "time";
    private final String KEY_ACTION_TYPE = "actionType";
    private final String KEY_IMAGE = "image";
    private final String KEY_POST_ID = "post_id";
    private final String KEY_ACCOUNT = "acount";
    private final String KEY_SKIP = "skip";
    private int msgId;
    private User user;
    private String title;
    private long time;
    private int actionType;
    private String image;
    /**
     * This annotation only affects Gson serializing the whole object; packData writes the post_id
     * key itself.
     */
    @SerializedName("post_id")
    private String postId;
    private String account;
    private SkipBean skip;

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put(KEY_MSG_ID, msgId);
            // User is stored as a JSON string, not as a nested object, and parseData undoes this
            // with optString followed by Gson. A null user is written as the text null, which Gson
            // reads back as null.
            data.put(KEY_USER, new Gson().toJson(user));
            data.put(KEY_TITLE, title);
            data.put(KEY_TIME, time);
            data.put(KEY_ACTION_TYPE, actionType);
            data.put(KEY_IMAGE, image);
            data.put(KEY_POST_ID, postId);
            data.put(KEY_ACCOUNT, account);
            // Skip is never set by either constructor, so it stays null here unless setSkip was
            // called first.
            data.put(KEY_SKIP, JSON.toJSON(skip));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Type is read from the payload, overwriting whatever the constructor was given.
        type = data.optInt("type");
        msgId = data.optInt(KEY_MSG_ID);
        // A missing user key gives an empty string, which Gson turns into a null user rather than
        // an exception.
        user = new Gson().fromJson(data.optString(KEY_USER), User.class);
        title = data.optString(KEY_TITLE);
        time = data.optLong(KEY_TIME);
        actionType = data.optInt(KEY_ACTION_TYPE);
        image = data.optString(KEY_IMAGE);
        postId = data.optString(KEY_POST_ID);
        account = data.optString(KEY_ACCOUNT);
        skip = JSON.parseObject(data.optString(KEY_SKIP), SkipBean.class);
    }

    /**
     * Every other field keeps its default until parseData or the setters fill it.
     */
    public SystemMessageAttachment(int type) {
        super(type);
    }

    /**
     * Sets every payload field except skip, which is left null.
     */
    public SystemMessageAttachment(int type, int msgId, User user, String title, long time, int actionType, String image, String postId, String account) {
        super(type);
        this.msgId = msgId;
        this.user = user;
        this.title = title;
        this.time = time;
        this.actionType = actionType;
        this.image = image;
        this.postId = postId;
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public int getActionType() {
        return actionType;
    }

    public String getImage() {
        return image;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getPostId() {
        return postId;
    }

    public SkipBean getSkip() {
        return skip;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setSkip(SkipBean skip) {
        this.skip = skip;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Gson fills this holder by matching these public field names to the keys in the embedded user
     * string.
     */
    public static class User implements Serializable {

        public String userID;
        public String nickName;
        public String avatar;
        public int gender;
    }

    /**
     * fastjson maps the skip object's keys onto these public fields by name, so internal_url must
     * match the key exactly.
     */
    public static class SkipBean implements Serializable {

        public ParamBean param;
        public String url;
        public String title;
        public String content;
        public String internal_url;

        /**
         * Uid is private with a getter and setter, so fastjson reaches it through those accessors.
         */
        public static class ParamBean implements Serializable {

            private long uid;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }
}
