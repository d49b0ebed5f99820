/*
 * Implements RecentContact with fixed answers. The contact id is always "head" and the message
 * type is always appCustom. Nearly every other getter returns null or 0, and setMsgStatus, setTag
 * and setExtension do nothing. Its real state is an unread count, width, height, count and a
 * visibility flag, reachable only through the class's own getters and setters.
 */
package app.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class RecentSession implements RecentContact {
    /**
     * Kept apart from getUnreadCount, which always returns 0, so callers that need this value must
     * use getUnread.
     */
    public int unread;
    public int width;
    public int height;
    public int count;
    public boolean visible;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    @Override
    public String getContactId() {
        // Every instance reports the same id, so code that keys contacts by id cannot tell two
        // instances apart.
        return "head";
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return null;
    }

    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.appCustom;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {

    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long tag) {

    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {

    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    /**
     * Ignores the given message and always reports false.
     */
    @Override
    public boolean setLastMsg(IMMessage message) {
        return false;
    }

    /**
     * Width, height, count and visible are plain fields with no validation; any int or boolean is
     * stored as given.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
