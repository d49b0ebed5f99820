// Stand-in for the NetEase IM SDK's conversation object: the RecentContact the local store keeps.
package com.netease.nimlib.sdk.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class LocalContact implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private String content;
    private MsgTypeEnum msgType;
    private MsgAttachment attachment;
    private MsgStatusEnum msgStatus;
    private long time;
    private long tag;
    private Map<String, Object> extension;
    int unreadCount;
    private String recentMessageId;

    LocalContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    LocalContact copy() {
        LocalContact c = new LocalContact(contactId, sessionType);
        c.fromAccount = fromAccount;
        c.content = content;
        c.msgType = msgType;
        c.attachment = attachment;
        c.msgStatus = msgStatus;
        c.time = time;
        c.tag = tag;
        c.extension = extension;
        c.unreadCount = unreadCount;
        c.recentMessageId = recentMessageId;
        return c;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    /** Nicknames live in UserService; the conversation keeps only the account. */
    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {
        this.msgStatus = msgStatus;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public boolean setLastMsg(IMMessage message) {
        if (message == null || !contactId.equals(message.getSessionId())) {
            return false;
        }
        fromAccount = message.getFromAccount();
        content = message.getContent();
        msgType = message.getMsgType();
        attachment = message.getAttachment();
        msgStatus = message.getStatus();
        time = message.getTime();
        recentMessageId = message.getUuid();
        return true;
    }
}
