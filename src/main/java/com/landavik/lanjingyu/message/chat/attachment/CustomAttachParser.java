/*
 * Converts between NIM's attachment JSON string and CustomAttachment objects using an envelope of
 * an int type and a data object. parse reads type, picks the subclass for it and fills that
 * subclass from data. The static packData builds the same envelope, and CustomAttachment.toJson
 * uses it when sending.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    // 反序列化
    @Override
    public MsgAttachment parse(String json) {
        // Both type and data are required, since getInt and getJSONObject throw when they are
        // absent and the catch then returns null. SnapChat returns at once without fromJson.
        // Subclasses with JSON constructors are filled twice, once in the constructor and again
        // through fromJson. Sticker and problem are built empty and filled only by fromJson. Any
        // unmatched code, e.g. 0x04, becomes a SystemMessageAttachment carrying that code.
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            int type = object.getInt(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.SnapChat:
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.play:
                    attachment = new PlayAttachment(data);
                    break;
                case CustomAttachmentType.account:
                    attachment = new AccountAttachment(data);
                    break;
                case CustomAttachmentType.card:
                    attachment = new CardAttachment(data);
                    break;
                case CustomAttachmentType.bizcard://个人名片
                    attachment = new BizcardAttachment(data);
                    break;
                case CustomAttachmentType.problem:
                    attachment = new ProblemAttachment();
                    break;
                default:
                    attachment = new SystemMessageAttachment(type);
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    // 序列化
    public static String packData(int type, JSONObject data) {
        // With null data only type is written; parse would then throw on getJSONObject and return
        // null for that string.
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
