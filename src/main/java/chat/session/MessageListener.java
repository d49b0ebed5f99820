/*
 * A callback that gets one IMMessage for each call.
 */
package chat.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageListener {
    void onMessage(IMMessage message);
}
