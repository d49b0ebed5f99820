/*
 * Renders a system tip as a centered grey pill with no avatars or status. bindMessage takes the
 * text from the remote extension's "content" entry, or from the message body when that entry is
 * empty. It rewrites certification notices into one of two fixed sentences. It then restyles the
 * base layout so the bubble sits in the middle of the row.
 */
package com.landavik.lanjingyu.message.chat.holder;

import app.util.DisplayUtils;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;

import java.util.Map;

public class ChatMessageTipViewHolder extends ChatMessageDefaultViewHolder {

    public TextView messageText;

    public ChatMessageTipViewHolder(@NonNull View itemView, ChatMessageAdapter mAdapter) {
        super(itemView, mAdapter);
        View contentView = View.inflate(context, R.layout.chat_message_item_text, null);
        messageText = contentView.findViewById(R.id.tv_text);
        flContent.addView(contentView);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);

        MoonUtil.identifyFaceExpression(context, messageText, message.getContent(), ImageSpan.ALIGN_BOTTOM);

        messageText.setOnLongClickListener(v -> {
            ChatMessageAdapter.MessageActionListener actionListener = adapter.getActionListener();
            if (actionListener != null) {
                actionListener.onMessageRevoke(this.message);
            }
            return true;
        });

        String str = null;
        Map<String, Object> content = message.getRemoteExtension();
        if (content != null && !content.isEmpty()) {
            Object obj = content.get("content");
            // The value is cast directly, so it must be a String or null. A missing key leaves str
            // null, and the message body is used instead.
            str = (String) obj;
        }

        if(TextUtils.isEmpty(str)){
            str = message.getContent();
        }

        if (!TextUtils.isEmpty(str)){
            // Any text containing the first phrase is replaced whole: one fixed sentence is used
            // if the text also contains the second keyword, and the other sentence otherwise.
            if (str.contains("她已通过")){
                if (str.contains("真颜")){
                    str = "她已通过“真颜认证”，验证是本人";
                } else {
                    str = "她已通过“女神认证”，颜值受官方认可";
                }

            }

            messageText.setText(str);
            messageText.setVisibility(View.VISIBLE);
        } else {
            // With no text the TextView is hidden, but the centered layout and background below
            // are still applied.
            messageText.setVisibility(View.GONE);
        }
        ivStartAvatar.setVisibility(View.GONE);
        ivEndAvatar.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);

        // Both start and end alignment rules are removed, so only CENTER_IN_PARENT positions the
        // body.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        flContent.setBackgroundResource(R.drawable.shape_chat_time);
        messageText.setTextColor(context.getResources().getColor(R.color.text_66));
        messageText.setPadding(DisplayUtils.dp2px(8), DisplayUtils.dp2px(3), DisplayUtils.dp2px(8), DisplayUtils.dp2px(3));
    }
}
