/*
 * Shows a video message as a rounded thumbnail with a play icon; tapping opens WatchVideoActivity,
 * and long press requests a revoke. bindMessage chooses the thumbnail source from the attachment,
 * starting a download when neither path is set. It shapes the corners by message direction. The
 * attachment field is refreshed on each bind, and the handlers read the holder's current message
 * when they fire.
 */
package com.landavik.lanjingyu.message.chat.holder;

import com.bumptech.glide.request.RequestOptions;

import app.util.DisplayUtils;
import app.ui.RoundedCornersTransformation2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.activity.WatchVideoActivity;
import com.landavik.lanjingyu.widget.RoundAngleImageView;

public class ChatMessageVideoViewHolder extends ChatMessageDefaultViewHolder {

    public RoundAngleImageView imageView;
    public ImageView playIcon;


    public ChatMessageVideoViewHolder(@NonNull View itemView, ChatMessageAdapter mAdapter) {
        super(itemView, mAdapter);
        View contentView = View.inflate(context, R.layout.chat_message_item_image, null);
        imageView = contentView.findViewById(R.id.image_view);
        playIcon = contentView.findViewById(R.id.iv_play);
        // The play icon is shown once at construction, and this holder never hides it again.
        playIcon.setVisibility(View.VISIBLE);
        flContent.addView(contentView);
    }

    public VideoAttachment attachment;

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);
        attachment = (VideoAttachment) message.getAttachment();
        // Without an attachment the method stops here, before any image load or click listener is
        // set.
        if (attachment == null) return;
        String path = "";
        // Source priority is the thumbnail path, then the video's own path; a download is
        // considered only when both are empty.
        if (!TextUtils.isEmpty(attachment.getThumbPath())) {
            path = attachment.getThumbPath();
        } else if (!TextUtils.isEmpty(attachment.getPath())) {
            path = attachment.getPath();
        } else {
            // The download starts only when the status is transferred or default; any other status
            // skips it.
            if (this.message.getAttachStatus() == AttachStatusEnum.transferred || this.message.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment2(true);
            }
        }
        // Incoming bubbles get a square top-left corner and outgoing ones a square top-right
        // corner, with 20 dp on the other three. The first two flags of the Glide transformation
        // are swapped in step.
        if (isIncoming()) {
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(path)
                    .apply(RequestOptions.errorOf(R.mipmap.icon_tupian))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation2(
                            20, false, true, true, true)))
                    .into(imageView);
            imageView.setTopLeftRadius(DisplayUtils.dp2px(0))
                    .setBottomLeftRadius(DisplayUtils.dp2px(20))
                    .setTopRightRadius(DisplayUtils.dp2px(20))
                    .setBottomRightRadius(DisplayUtils.dp2px(20));
        } else {
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(path)
                    .apply(RequestOptions.errorOf(R.mipmap.icon_tupian))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation2(
                            20, true, false, true, true)))
                    .into(imageView);
            imageView.setTopLeftRadius(DisplayUtils.dp2px(20))
                    .setBottomLeftRadius(DisplayUtils.dp2px(20))
                    .setTopRightRadius(DisplayUtils.dp2px(0))
                    .setBottomRightRadius(DisplayUtils.dp2px(20));
        }

        imageView.setOnClickListener(this::openVideo);
        imageView.setOnLongClickListener(this::onLongClick);

    }

    private void openVideo(View v) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        // The message is passed under the key IMMessage.class.getSimpleName(), and the receiving
        // activity has to use the same key to read it back.
        intent.putExtra(IMMessage.class.getSimpleName(), message);
        context.startActivity(intent);
    }

    private boolean onLongClick(View v) {
        ChatMessageAdapter.MessageActionListener actionListener = adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageRevoke(this.message);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
