// Stand-in for the NetEase IM UIKit's MessageHelper: a revoked message leaves a tip in its chat.
package com.netease.nim.uikit.common;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nim.uikit.NimUIKit;

public class MessageHelper {
    private static final MessageHelper INSTANCE = new MessageHelper();

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    /** Saves "you revoked" or "the other side revoked" as a tip in the message's session and shows it. */
    public void onRevokeMessage(IMMessage item, String revokeAccount) {
        if (item == null) {
            return;
        }
        boolean self = revokeAccount != null && revokeAccount.equals(NimUIKit.getAccount());
        IMMessage tip = MessageBuilder.createTipMessage(item.getSessionId(), item.getSessionType());
        tip.setContent(self ? "你撤回了一条消息" : "对方撤回了一条消息");
        tip.setStatus(MsgStatusEnum.success);
        tip.setDirect(MsgDirectionEnum.In);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tip.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }
}
