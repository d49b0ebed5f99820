/*
 * File-style attachment whose path, md5, url and size round-trip through JSON. load reads each key
 * with org.json's opt defaults, so a missing key gives an empty string or 0. toJson writes the
 * fields back and wraps the result through CustomAttachParser.packData with type 2.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import org.json.JSONObject;

public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject json) {
        load(json);
    }

    @Override
    public void load(JSONObject json) {
        path = json.optString(KEY_PATH);
        md5 = json.optString(KEY_MD5);
        url = json.optString(KEY_URL);
        size = json.optLong(KEY_SIZE);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // The local path is written only when not sending, so the outgoing payload carries
            // md5, url and size but no device path.
            if (!send && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }
            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(2, data);
    }


}
