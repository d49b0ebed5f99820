/*
 * Shows a fixed set of three help prompts in a chat row, each opening a screen or posting a canned
 * reply. The first prompt opens the VIP screen, and the second picks a wallet screen by the user's
 * gender. The third builds a local text message and appends it through the hosting context, which
 * also supplies the session id and type.
 */
package com.landavik.lanjingyu.message.chat.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.FemaleWalletActivity;
import com.landavik.lanjingyu.activity.IncomeActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;

public class ChatMessageProblemViewHolder extends ChatMessageDefaultViewHolder {

    public final TextView problemView1;
    public final TextView problemView2;
    public final TextView problemView3;

    public ChatMessageProblemViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View view = View.inflate(context, R.layout.chat_message_item_problem, null);
        problemView1 = view.findViewById(R.id.tv_problem1);
        problemView2 = view.findViewById(R.id.tv_problem2);
        problemView3 = view.findViewById(R.id.tv_problem3);
        flContent.addView(view);
    }

    /**
     * Gender 1 opens FemaleWalletActivity; any other value, or a null userInfo, falls to
     * IncomeActivity.
     */
    private void onWalletClick(View view) {
        if (userInfo != null && userInfo.getGender() == 1) {
            context.startActivity(new Intent(context, FemaleWalletActivity.class));
        } else {
            context.startActivity(new Intent(context, IncomeActivity.class));
        }
    }

    /**
     * Built for the current session from the context's sessionId and sessionType. The message is
     * given success status and incoming direction, and its config has unread counting and push
     * turned off. Only then is it handed to appendMessage.
     */
    public final void sendTextMessage(String text) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;
        IMMessage message = MessageBuilder.createTextMessage(context.sessionId, context.sessionType, text);
        message.setStatus(MsgStatusEnum.success);
        message.setDirect(MsgDirectionEnum.In);
        message.setConfig(config);
        context.appendMessage(message);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);
        // The listeners do not depend on the bound message, so every bind sets the same three
        // actions.
        problemView1.setOnClickListener(v -> onVipClick(v));
        problemView2.setOnClickListener(v -> onWalletClick(v));
        problemView3.setOnClickListener(v -> onPaymentProblemClick(v));
    }

    private void onPaymentProblemClick(View v) {
        // A canned payment-troubleshooting reply, posted into the conversation as an incoming
        // message through sendTextMessage.
        sendTextMessage("如果支付后会员没有生效，请稍等3-5分钟，因为苹果服务器可能有几分钟的延迟；" +
                "在等待后还是没有生效，试着关闭APP后再次重新打开。\n" +
                "如果以上方法都没有生效请不要着急，可能是由于网络原因掉单了，您发一下支付截图，人工客服上班后会第一时间为您处理，请您放心");
    }

    private void onVipClick(View view) {
        context.startActivity(new Intent(context, NewVipActivity.class));
    }
}
