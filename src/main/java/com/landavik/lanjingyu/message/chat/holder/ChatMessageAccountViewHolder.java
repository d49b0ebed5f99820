/*
 * Renders an account notice message as a centred item rather than a left or right bubble, filling
 * a content line and a clickable line from its AccountAttachment on each bind. Long press on the
 * item goes to the adapter listener's onMessageRevoke, and a click on the clickable line goes to
 * onAvatarClick. Both are skipped when the adapter has no listener.
 */
package com.landavik.lanjingyu.message.chat.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.attachment.AccountAttachment;

public class ChatMessageAccountViewHolder extends ChatMessageDefaultViewHolder {

    public final TextView tvContent;

    public final TextView tvClick;

    public View contentView;

    public ChatMessageAccountViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);

        // Inflated with no parent, so it is attached by hand to the inherited flContent frame at
        // the end of the constructor.
        contentView = View.inflate(context, R.layout.chat_message_item_account, null);
        tvContent = contentView.findViewById(R.id.tv_content);
        tvClick = contentView.findViewById(R.id.tv_click);

        flContent.addView(contentView);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);

        // The listener is looked up on every bind, so both handlers are re-registered each time.
        // They read the inherited message field that super.bindMessage has just set.
        ChatMessageAdapter.MessageActionListener listener = adapter.getActionListener();

        contentView.setOnLongClickListener(v -> onAccountLongClick(listener, v));

        tvClick.setOnClickListener(v -> onAccountClick(listener, v));

        // The cast assumes only messages with an AccountAttachment are routed to this holder; any
        // other attachment type throws ClassCastException here.
        AccountAttachment attachment = (AccountAttachment) message.getAttachment();

        tvContent.setText(attachment.getContent());
        tvClick.setText(attachment.getClick());

        ivStartAvatar.setVisibility(View.GONE);
        ivEndAvatar.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);

        // Both end alignments are cleared first so that CENTER_IN_PARENT is the only horizontal
        // rule left on the body. Combined with hiding both avatars and the status view, this
        // places the item in the middle.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

    }

    private boolean onAccountLongClick(ChatMessageAdapter.MessageActionListener listener, View v) {
        if (listener != null) {
            listener.onMessageRevoke(message);
        }

        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    private void onAccountClick(ChatMessageAdapter.MessageActionListener listener, View v) {
        if (listener != null) {
            listener.onAvatarClick(message);
        }
    }
}
