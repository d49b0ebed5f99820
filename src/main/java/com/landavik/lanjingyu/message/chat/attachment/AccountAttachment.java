/*
 * Custom chat attachment of type account carrying two strings, stored under the keys tipsDesc and
 * linkDesc in the data object.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户提示消息
 */

public class AccountAttachment extends CustomAttachment {

    private final String KEY_CONTENT = "tipsDesc";
    private final String KEY_CLICK = "linkDesc";
    private String content;
    private String click;

    public AccountAttachment() {
        super(CustomAttachmentType.account);
    }

    public AccountAttachment(String content, String click) {
        this();
        this.content = content;
        this.click = click;
    }

    /**
     * optString gives an empty string for an absent key, so parsed fields are never null; the
     * other two constructors can leave them null.
     */
    public AccountAttachment(JSONObject object) {
        this();
        content = object.optString(KEY_CONTENT);
        click = object.optString(KEY_CLICK);
    }

    /**
     * JSONObject.put with a null value drops the key, so unset fields are left out of the packed
     * data.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_CONTENT, content);
            data.put(KEY_CLICK, click);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject object) {
        content = object.optString(KEY_CONTENT);
        click = object.optString(KEY_CLICK);
    }

    public String getContent() {
        return content;
    }

    public String getClick() {
        return click;
    }
}
