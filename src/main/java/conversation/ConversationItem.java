/*
 * Holds an immutable pair: a system-message type code and the session type it belongs to, both set
 * once by the constructor.
 */
package conversation;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * One kind of system-message conversation: its message type and session type.
 */
public class ConversationItem {
    public final int msgType;
    public final SessionTypeEnum sessionType;

    public ConversationItem(int msgType, SessionTypeEnum sessionType) {
        this.msgType = msgType;
        this.sessionType = sessionType;
    }
}
