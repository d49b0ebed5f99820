package com.landavik.lanjingyu.message.chat.activity;

import app.util.NetworkUtils;
import app.util.ToastHelper;

import com.netease.nim.uikit.common.CustomAlertDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;

/**
 * Revokes val$message when its dialog item is tapped.
 */
public class ChatMessageActivity$12 implements CustomAlertDialog.onSeparateItemClickListener {
    public final ChatMessageActivity this$0;
    public final IMMessage val$message;

    public ChatMessageActivity$12(ChatMessageActivity this$0, IMMessage iMMessage) {
        this.this$0 = this$0;
        this.val$message = iMMessage;
    }

    @Override
    public void onClick() {
        // Without a network the SDK is never called, so no callback runs and the user only sees a
        // toast.
        if (!NetworkUtils.isNetworkAvailable(this.this$0)) {
            ToastHelper.showBottomRes(this.this$0, R.string.network_is_not_available);
            return;
        }
        NIMClient.getService(MsgService.class).revokeMessage(this.val$message).setCallback(new ChatMessageActivity$12$1(this));
    }
}
