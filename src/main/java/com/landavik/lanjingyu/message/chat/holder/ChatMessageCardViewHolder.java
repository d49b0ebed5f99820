/*
 * Shows a chat message that carries a CardAttachment inside the base holder's content frame, and
 * handles taps on it. The constructor adds the card layout to flContent once. bindMessage runs for
 * each bound message: it picks an icon from the card number, sets the title and wires the click
 * handlers. Tapping an incoming card opens a CardDialog only the first time, tracked through the
 * message's local extension. Tapping an outgoing card opens a web page instead.
 */
package com.landavik.lanjingyu.message.chat.holder;

import app.util.PrefsStore;
import app.util.ToastHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.attachment.CardAttachment;
import com.landavik.lanjingyu.widget.CardDialog;

import java.util.HashMap;
import java.util.Map;

public class ChatMessageCardViewHolder extends ChatMessageDefaultViewHolder {

    /**
     * Created on first use in showCardDialog and kept for later binds of this holder, so rebinding
     * swaps its confirm listener rather than making a new dialog.
     */
    public CardDialog cardDialog;

    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvHint;

    public final View contentView;

    public ChatMessageCardViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);

        // Inflated with a null parent and then added by hand, so flContent owns it and its layout
        // params.
        contentView = View.inflate(context, R.layout.chat_message_item_card, null);

        tvTitle = contentView.findViewById(R.id.tv_content);
        ivIcon = contentView.findViewById(R.id.iv_icon);
        tvHint = contentView.findViewById(R.id.tv_hint);

        flContent.addView(contentView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);

        CardAttachment attachment = (CardAttachment) message.getAttachment();
        // Without an attachment the holder keeps the icon, title and click handlers from its
        // previous bind.
        if (attachment == null) return;

        ChatMessageAdapter.MessageActionListener listener = adapter.getActionListener();

        contentView.setOnClickListener(v -> onCardClick(message, attachment, listener, v));
        contentView.setOnLongClickListener(v -> onCardLongClick(listener, v));

        // Card numbers 2 to 5 get their own icon. Any other value, such as 1 or 0, falls back to
        // icon_card_one.
        int iconRes = R.mipmap.icon_card_one;
        switch (attachment.getCard()) {
            case 2:
                iconRes = R.mipmap.icon_card_two;
                break;
            case 3:
                iconRes = R.mipmap.icon_card_three;
                break;
            case 4:
                iconRes = R.mipmap.icon_card_four;
                break;
            case 5:
                iconRes = R.mipmap.icon_card_five;
                break;
        }

        ivIcon.setImageResource(iconRes);
        tvTitle.setText(attachment.getTitle());
    }

    private boolean onCardLongClick(ChatMessageAdapter.MessageActionListener listener, View v) {
        if (listener != null) {
            // Returning true below consumes the long press even when there is no listener, so no
            // plain click follows it.
            listener.onMessageRevoke(message);
        }

        return true;
    }

    private void onCardClick(IMMessage message, CardAttachment attachment, ChatMessageAdapter.MessageActionListener listener, View v) {
        if (isIncoming()) {
            showCardDialog(message, attachment.getCard(), listener);
        } else {
            // The stored token is appended as a query parameter with "&", so getUrl is expected to
            // already hold a query string.
            WebActivity.start5(context, attachment.getUrl() + "&token=" + PrefsStore.getStringOrEmpty("token"));
        }
    }

    public final void showCardDialog(IMMessage message, int type, ChatMessageAdapter.MessageActionListener listener) {
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension != null) {
            // A card already marked "clicked" only shows a toast, so the dialog opens once per
            // message.
            if ("clicked".equals(localExtension.get("viewType"))) {
                ToastHelper.showBottom(context, "您领取过了");
                return;
            }
        }
        // A new map replaces the whole local extension, so any other local keys on the message are
        // dropped. The update then stores the mark through MsgService.
        Map<String, Object> extension = new HashMap<>();
        extension.put("viewType", "clicked");
        message.setLocalExtension(extension);
        NIMClient.getService(MsgService.class).updateIMMessage(message);

        if (cardDialog == null) {
            cardDialog = new CardDialog(context);
        }
        // Set on every call so that confirming acts on the current message and listener, not on
        // the ones from an earlier bind.
        cardDialog.setOnConfirmClickListener(v -> onDialogConfirm(listener, message, v));

        cardDialog.setCardType(type);
        cardDialog.show();
    }

    private void onDialogConfirm(ChatMessageAdapter.MessageActionListener listener, IMMessage message, View v) {
        listener.onMessageLongClick(message);
        cardDialog.dismiss();
    }

}
