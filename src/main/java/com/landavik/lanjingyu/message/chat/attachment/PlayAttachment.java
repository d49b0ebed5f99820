/*
 * Custom chat attachment of type play holding nine fields: four ints and five strings. packData
 * writes each field under its key. The JSON constructor and parseData read the fields back with
 * optInt and optString, so absent keys become 0 or an empty string. Four setters let a sender
 * adjust some fields before packing.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayAttachment extends CustomAttachment {

    /**
     * Each key is used by packData, parseData and the JSON constructor, so renaming one changes
     * the wire format for all three.
     */
    private final String KEY_TASK_ID = "taskId";
    private final String KEY_ACTION_TYPE = "actionType";
    private final String KEY_TITLE = "title";
    private final String KEY_COIN = "coin";
    private final String KEY_ACTION_IMG = "actionImg";
    private final String KEY_AVATAR = "avatar";

    private final String KEY_TASK_TYPE = "taskType";
    private final String KEY_WORKS = "works";
    private final String KEY_DURATION = "duration";

    private int actionType;
    private String taskId;
    private String title;
    private int coin;
    private int taskType;
    private String works;
    private String actionImg;
    private String avatar;
    private int duration;

    public PlayAttachment(){
        super(CustomAttachmentType.play);
    }

    public String getActionImg() {
        return actionImg;
    }

    public int getActionType() {
        return actionType;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCoin() {
        return coin;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Never returns null: a null or empty title becomes an empty string.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)){
            return "";
        }
        return title;
    }

    public String getWorks() {
        return works;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Only duration, taskType, works and avatar have setters; the other fields come only from
     * JSON.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setWorks(String works) {
        this.works = works;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * CustomAttachParser follows this with fromJson on the same data, so every field is assigned
     * twice with the same values.
     */
    public PlayAttachment(JSONObject object) {
        this();
        actionType = object.optInt(KEY_ACTION_TYPE);
        taskId = object.optString(KEY_TASK_ID);
        title = object.optString(KEY_TITLE);
        actionImg = object.optString(KEY_ACTION_IMG);
        avatar = object.optString(KEY_AVATAR);
        coin = object.optInt(KEY_COIN);
        taskType = object.optInt(KEY_TASK_TYPE);
        works = object.optString(KEY_WORKS);
        duration = object.optInt(KEY_DURATION);
    }

    /**
     * Ints are always written, as 0 if never set; null strings, e.g. after the no-arg constructor,
     * are left out because put drops null values.
     */
    @Override
    public JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TASK_ID, taskId);
            jsonObject.put(KEY_ACTION_TYPE, actionType);
            jsonObject.put(KEY_TITLE, title);
            jsonObject.put(KEY_COIN, coin);
            jsonObject.put(KEY_ACTION_IMG, actionImg);
            jsonObject.put(KEY_AVATAR, avatar);
            jsonObject.put(KEY_TASK_TYPE, taskType);
            jsonObject.put(KEY_WORKS, works);
            jsonObject.put(KEY_DURATION, duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void parseData(JSONObject object) {
        // Reads the same keys in a different order from the constructor; the order has no effect
        // because each key fills its own field.
        taskId = object.optString(KEY_TASK_ID);
        actionType = object.optInt(KEY_ACTION_TYPE);
        title = object.optString(KEY_TITLE);
        coin = object.optInt(KEY_COIN);
        actionImg = object.optString(KEY_ACTION_IMG);
        avatar = object.optString(KEY_AVATAR);
        taskType = object.optInt(KEY_TASK_TYPE);
        works = object.optString(KEY_WORKS);
        duration = object.optInt(KEY_DURATION);
    }
}
