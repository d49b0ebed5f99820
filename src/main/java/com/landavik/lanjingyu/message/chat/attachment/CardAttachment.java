/*
 * Custom chat attachment of type card with two int fields (actionType and card) and two strings
 * (title and url). It is read-only after construction: values come only from JSON, and packData
 * writes them back under the same keys.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CardAttachment extends CustomAttachment {

    private final String KEY_ACTION_TYPE = "actionType";
    private final String KEY_TITLE = "title";
    private final String KEY_CARD = "card";
    private final String KEY_URL = "url";

    private int actionType;
    private String title;
    private String url;
    private int card;

    public CardAttachment() {
        super(CustomAttachmentType.card);
    }

    public CardAttachment(JSONObject object) {
        this();
        // optInt gives 0 when a key is absent or its value cannot be converted to a number, so 0
        // also stands for missing data.
        actionType = object.optInt(KEY_ACTION_TYPE);
        card = object.optInt(KEY_CARD);
        url = object.optString(KEY_URL);
        title = object.optString(KEY_TITLE);
    }

    public int getActionType() {
        return actionType;
    }

    public int getCard() {
        return card;
    }

    /**
     * Never returns null: a null or empty title becomes an empty string, which getUrl does not do.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)){
            return "";
        }
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Ints are always written, as 0 when never parsed; a null title or url is left out because put
     * drops null values.
     */
    @Override
    public JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CARD, card);
            jsonObject.put(KEY_ACTION_TYPE, actionType);
            jsonObject.put(KEY_TITLE, title);
            jsonObject.put(KEY_URL, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void parseData(JSONObject object) {
        actionType = object.optInt(KEY_ACTION_TYPE);
        card = object.optInt(KEY_CARD);
        url = object.optString(KEY_URL);
        title = object.optString(KEY_TITLE);
    }
}
