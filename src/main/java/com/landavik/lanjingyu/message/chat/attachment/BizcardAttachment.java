/*
 * Custom chat attachment of type bizcard holding two strings under the keys wechat and headurl.
 * Both fields can be set directly, packed into JSON for sending, or parsed back from a received
 * data object.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义个人名片属性
 */

public class BizcardAttachment extends CustomAttachment {

    private final static String KEY_TYPE_WECHAT = "wechat";
    private final static String KEY_TYPE_HEADURL = "headurl";

    /**
     * These defaults survive only the no-arg constructor; the JSON constructor and parseData
     * overwrite both, using empty strings for absent keys.
     */
    private String bizcard_wechat = "*****";
    private String bizcard_headurl = "";

    /**
     * CustomAttachParser calls this and then fromJson on the same data, so both fields are
     * assigned twice with the same values.
     */
    public BizcardAttachment(JSONObject object) {
        super(CustomAttachmentType.bizcard);
        bizcard_wechat = object.optString(KEY_TYPE_WECHAT);
        bizcard_headurl = object.optString(KEY_TYPE_HEADURL);
    }

    public BizcardAttachment() {
        super(CustomAttachmentType.bizcard);
    }

    public String getBizcard_headurl() {
        return bizcard_headurl;
    }

    public String getBizcard_wechat() {
        return bizcard_wechat;
    }

    public void setBizcard_headurl(String bizcard_headurl) {
        this.bizcard_headurl = bizcard_headurl;
    }

    public void setBizcard_wechat(String bizcard_wechat) {
        this.bizcard_wechat = bizcard_wechat;
    }

    /**
     * A field set to null is left out, because JSONObject.put drops null values.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TYPE_WECHAT, bizcard_wechat);
            data.put(KEY_TYPE_HEADURL, bizcard_headurl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject object) {
        bizcard_wechat = object.optString(KEY_TYPE_WECHAT);
        bizcard_headurl = object.optString(KEY_TYPE_HEADURL);
    }
}
