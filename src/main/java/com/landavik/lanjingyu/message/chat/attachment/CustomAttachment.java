/*
 * Base for custom NIM attachments. Subclasses supply packData and parseData for their own fields,
 * while the base keeps the int type code and wraps packData's result in the type-plus-data
 * envelope through CustomAttachParser.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class CustomAttachment implements MsgAttachment {
    
    public static final String KEY_TYPE = "type";
    public int type; // 消息类型，用户自定义

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract JSONObject packData(); // 封装需要传递的数据内容

    public abstract void parseData(JSONObject object); // 剥离传递的数据内容

    // 接收到的自定义消息需要执行的剥离动作
    public void fromJson(JSONObject jsonObject) {
        // Null data is ignored, so the subclass keeps whatever its constructor set.
        if (jsonObject != null) {
            parseData(jsonObject);
        }
    }

    // 发送的自定义消息需要执行的封装动作
    @Override
    public String toJson(boolean send) {
        // The send flag is not used; the same JSON is produced either way.
        return CustomAttachParser.packData(type, packData());
    }
}
