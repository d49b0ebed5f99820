/*
 * Displays a snap-chat attachment message as a placeholder picture, choosing one of two images by
 * whether the message status is read. A tap opens a viewer: incoming messages go to
 * WatchSnapChatActivity for a result, outgoing ones to WatchSnapChatOutActivity. Both viewers
 * receive the message under an extra keyed by IMMessage's simple class name. A long press asks the
 * adapter's listener to revoke the message.
 */
package com.landavik.lanjingyu.message.chat.holder;

import com.bumptech.glide.request.RequestOptions;

import app.util.DisplayUtils;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.activity.WatchSnapChatActivity;
import com.landavik.lanjingyu.message.chat.activity.WatchSnapChatOutActivity;
import com.landavik.lanjingyu.message.chat.attachment.SnapChatAttachment;
import com.landavik.lanjingyu.widget.RoundAngleImageView;

import app.ui.RoundedCornersTransformation;

public class ChatMessageSnapChatViewHolder extends ChatMessageDefaultViewHolder {

    public RoundAngleImageView imageView;
    /**
     * Holds the attachment from the most recent bind and is overwritten on every bind, including
     * with null.
     */
    public SnapChatAttachment attachment;

    public ChatMessageSnapChatViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View view = View.inflate(context, R.layout.chat_message_item_snapchat, null);
        imageView = view.findViewById(R.id.image_view);
        flContent.addView(view);
    }

    /**
     * Fetches the listener at press time rather than at bind time, and returns true so the press
     * is consumed.
     */
    private boolean onLongClick(View v) {
        ChatMessageAdapter.MessageActionListener actionListener = adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageRevoke(message);
        }
        return true;
    }

    private void onClick(View view) {
        // The direction check comes from the base holder; the receiving activity must read the
        // extra with the same simple-name key.
        if (isIncoming()) {
            Intent intent = new Intent(context, WatchSnapChatActivity.class);
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            // Request code 1 lets the host context match the viewer's returned result to this
            // flow; the outgoing branch expects no result.
            context.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(context, WatchSnapChatOutActivity.class);
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            context.startActivity(intent);
        }
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);
        attachment = (SnapChatAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // A read status loads btn_yifenhui, and every other status loads btn_yhjfzp. Both loads
        // use asBitmap with RoundedCornersTransformation(20), so only the resource differs.
        if (message.getStatus() == MsgStatusEnum.read) {
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(R.mipmap.btn_yifenhui)
                    .apply(RequestOptions
                            .bitmapTransform(new RoundedCornersTransformation(20)))
                    .into(imageView);
        } else {
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(R.mipmap.btn_yhjfzp)
                    .apply(RequestOptions
                            .bitmapTransform(new RoundedCornersTransformation(20)))
                    .into(imageView);
        }
        // All four corners of the RoundAngleImageView get the same DisplayUtils.dp2px(20.0F)
        // radius, set by chained calls.
        imageView.setTopLeftRadius(DisplayUtils.dp2px(20.0F))
                .setBottomLeftRadius(DisplayUtils.dp2px(20.0F))
                .setTopRightRadius(DisplayUtils.dp2px(20.0F))
                .setBottomRightRadius(DisplayUtils.dp2px(20.0F));
        // The listeners are bound only after the null check, so a message without an attachment
        // gets neither tap nor long-press handling here.
        imageView.setOnClickListener(this::onClick);
        imageView.setOnLongClickListener(this::onLongClick);
    }
}
