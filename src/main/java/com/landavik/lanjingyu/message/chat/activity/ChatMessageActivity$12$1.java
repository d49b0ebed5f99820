package com.landavik.lanjingyu.message.chat.activity;

import app.util.ToastHelper;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.MessageHelper;
import com.netease.nimlib.sdk.RequestCallback;

public class ChatMessageActivity$12$1 implements RequestCallback<Void> {
    public final ChatMessageActivity$12 this$1;

    @Override
    public void onException(Throwable throwable) {
    }

    public ChatMessageActivity$12$1(ChatMessageActivity$12 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onSuccess(Void param) {
        // Removes the message locally first, then records the revoke under the current account.
        ChatMessageActivity.removeMessage(this.this$1.this$0, this.this$1.val$message, false);
        MessageHelper.getInstance().onRevokeMessage(this.this$1.val$message, NimUIKit.getAccount());
    }

    @Override
    public void onFailed(int code) {
        // Code 508 gets a toast saying messages older than two minutes cannot be revoked. Any
        // other code is shown raw.
        if (code == 508) {
            ToastHelper.showBottom(this.this$1.this$0, "发送时间超过2分钟的消息，不能被撤回");
        } else {
            ToastHelper.showBottom(this.this$1.this$0, "撤回失败:" + code);
        }
    }
}
