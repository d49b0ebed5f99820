/*
 * Bundles the activity, session id, session type and message listener for one chat session into a
 * single object. The fields are final but the objects they point to are shared, not copied.
 */
package chat.session;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatContext {
    public final Activity activity;
    public final String sessionId;
    public final SessionTypeEnum sessionType;
    public final MessageListener listener;

    public ChatContext(Activity activity, String sessionId, SessionTypeEnum sessionType, MessageListener listener) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.listener = listener;
    }
}
