/*
 * Renders a sticker message as an image that StickerManager resolves from the attachment's catalog
 * and chartlet. Long presses go to the adapter's listener as a revoke request. When the attachment
 * is null, neither the image nor the long press is set.
 */
package com.landavik.lanjingyu.message.chat.holder;

import com.bumptech.glide.request.RequestOptions;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.emoji.StickerManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.attachment.StickerAttachment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ChatMessageStickerViewHolder extends ChatMessageDefaultViewHolder {

    public ImageView stickerView;

    public ChatMessageStickerViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View view = View.inflate(context, R.layout.chat_message_item_sticker, null);
        stickerView = view.findViewById(R.id.iv_sticker);
        flContent.addView(view);
    }

    /**
     * The listener is fetched at press time and given the inherited message field; returning true
     * consumes the press.
     */
    private boolean onLongClick(View v) {
        ChatMessageAdapter.MessageActionListener actionListener = adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageRevoke(message);
        }
        return true;
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);
        // The cast relies on only sticker attachments reaching this holder.
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // Uses the holder's context rather than the application instance. A failed load shows
        // nim_default_img_failed, and Glide's AUTOMATIC strategy decides the disk caching for the
        // resolved URI.
        Glide.with(context)
                .load(StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartlet()))
                .apply(new RequestOptions()
                        .error(R.mipmap.nim_default_img_failed)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(stickerView);
        // Bound after the image request, so only messages with an attachment become long-pressable
        // here.
        stickerView.setOnLongClickListener(this::onLongClick);
    }
}
