/*
 * Renders a play-type chat attachment as a card showing its title, its action image and, when
 * non-zero, a coin amount. bindMessage sends card taps to the adapter's MessageActionListener with
 * code 0 and turns a long press into a revoke request. It stops early when the message has no
 * attachment.
 */
package com.landavik.lanjingyu.message.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.attachment.PlayAttachment;

public class ChatMessagePlayViewHolder extends ChatMessageDefaultViewHolder {

    public final View contentView;
    public TextView titleView;
    public ImageView iconView;
    public TextView numberView;
    public View coinLayout;

    public ChatMessagePlayViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        // The content is inflated without a parent and attached to the superclass's flContent,
        // which also takes the play background.
        contentView = View.inflate(context, R.layout.chat_message_item_play, null);
        titleView = contentView.findViewById(R.id.tv_title);
        iconView = contentView.findViewById(R.id.iv_icon);
        numberView = contentView.findViewById(R.id.tv_number);
        coinLayout = contentView.findViewById(R.id.ll_coin);
        flContent.addView(contentView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);
        // The cast relies on only play attachments reaching this holder; a null attachment leaves
        // listeners, title, coin row and icon untouched.
        PlayAttachment attachment = (PlayAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        ChatMessageAdapter.MessageActionListener actionListener = adapter.getActionListener();
        contentView.setOnClickListener(v -> onItemClick(actionListener, message, attachment, v));
        contentView.setOnLongClickListener(v -> onItemLongClick(actionListener, v));
        titleView.setText(attachment.getTitle());
        // A coin of 50 shows the coin row with "50", and 0 hides it with GONE; a negative value is
        // shown too, because the test is only for non-zero. Both branches set visibility because a
        // reused holder may carry the previous row's state.
        if (attachment.getCoin() != 0) {
            coinLayout.setVisibility(View.VISIBLE);
            numberView.setText(String.valueOf(attachment.getCoin()));
        } else {
            coinLayout.setVisibility(View.GONE);
        }
        Glide.with(App.getInstance()).load(attachment.getActionImg()).into(iconView);
    }

    /**
     * Uses the inherited message field and returns true, so the long press is consumed instead of
     * also producing a click.
     */
    private boolean onItemLongClick(ChatMessageAdapter.MessageActionListener actionListener, View v) {
        if (actionListener != null) {
            actionListener.onMessageRevoke(message);
        }
        return true;
    }

    /**
     * Static and given everything as arguments; a null listener turns the tap into a no-op.
     */
    public static void onItemClick(ChatMessageAdapter.MessageActionListener actionListener, IMMessage message, PlayAttachment attachment, View v) {
        if (actionListener != null) {
            actionListener.onPlayAttachmentClick(0, message, attachment);
        }
    }
}
