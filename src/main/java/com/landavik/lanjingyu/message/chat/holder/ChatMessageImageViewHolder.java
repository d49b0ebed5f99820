/*
 * Shows an image message as a rounded thumbnail inside the base chat row. bindMessage picks the
 * best local file, asks for a thumbnail download when none exists yet, and loads the bitmap with
 * corners shaped by which side the bubble is on. Tapping opens the full-screen viewer with the
 * message; a long press hands the message to the adapter's revoke handler.
 */
package com.landavik.lanjingyu.message.chat.holder;

import com.bumptech.glide.request.RequestOptions;

import app.util.ImageLoader;
import app.util.DisplayUtils;
import app.util.AppFeatureHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.activity.WatchImageActivity;
import com.landavik.lanjingyu.widget.RoundAngleImageView;

import app.ui.RoundedCornersTransformation2;

public class ChatMessageImageViewHolder extends ChatMessageDefaultViewHolder {

    public RoundAngleImageView imageView;
    public ImageAttachment imageAttachment;
    /**
     * Mirrors the adapter's refresh state at bind time and, with the blur feature on, adds
     * rounded-corner options to incoming images.
     */
    public boolean useCrop = false;

    public ChatMessageImageViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        // Inflated once per holder and added to the content frame, so rebinding reuses the same
        // image view.
        View view = View.inflate(context, R.layout.chat_message_item_image, null);
        imageView = view.findViewById(R.id.image_view);
        flContent.addView(view);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);

        // Messages without an attachment keep the base row only; the image view is left as it was
        // and no click handlers are attached.
        imageAttachment = (ImageAttachment) message.getAttachment();
        if (imageAttachment == null) {
            return;
        }
        if (adapter != null) {
            useCrop = adapter.isRefreshing();
        }
        String url;
        // The thumbnail path is preferred over the full file; with neither on disk the url is
        // empty.
        if (!TextUtils.isEmpty(imageAttachment.getThumbPath())) {
            url = imageAttachment.getThumbPath();
        } else if (!TextUtils.isEmpty(imageAttachment.getPath())) {
            url = imageAttachment.getPath();
        } else {
            url = "";
            // A thumbnail download is requested only when the attachment status is transferred or
            // def; other statuses request nothing.
            if (message.getAttachStatus() == AttachStatusEnum.transferred
                    || message.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment2(true);
            }
        }
        // Incoming images get a square top-left corner and outgoing ones a square top-right
        // corner, each 20 dp on the other three; the flag pattern passed to the transformation
        // swaps in step with these radii.
        if (isIncoming()) {
            if (useCrop && AppFeatureHelper.isMsgBlurEnabled()) {
                Glide.with(App.getInstance()).asBitmap()
                        .load(url)
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                        .apply(RequestOptions.bitmapTransform(
                                new RoundedCornersTransformation2(20.0F, false, true,
                                        true, true)))
                        .apply(ImageLoader.roundedCornerOptions())
                        .into(imageView);
                imageView.setTopLeftRadius(DisplayUtils.dp2px(0));
                imageView.setBottomLeftRadius(DisplayUtils.dp2px(20));
                imageView.setTopRightRadius(DisplayUtils.dp2px(20));
                imageView.setBottomRightRadius(DisplayUtils.dp2px(20));
            } else {
                Glide.with(App.getInstance()).asBitmap()
                        .load(url)
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                        .apply(RequestOptions.bitmapTransform(
                                new RoundedCornersTransformation2(20.0F, false, true,
                                        true, true)))
                        .into(imageView);
                imageView.setTopLeftRadius(DisplayUtils.dp2px(0));
                imageView.setBottomLeftRadius(DisplayUtils.dp2px(20));
                imageView.setTopRightRadius(DisplayUtils.dp2px(20));
                imageView.setBottomRightRadius(DisplayUtils.dp2px(20));
            }
        } else {
            Glide.with(App.getInstance()).asBitmap()
                    .load(url)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCornersTransformation2(20.0F, true, false,
                                    true, true)))
                    .into(imageView);
            imageView.setTopLeftRadius(DisplayUtils.dp2px(20));
            imageView.setBottomLeftRadius(DisplayUtils.dp2px(20));
            imageView.setTopRightRadius(DisplayUtils.dp2px(0));
            imageView.setBottomRightRadius(DisplayUtils.dp2px(20));
        }
        imageView.setOnClickListener(v -> onImageClick(v));
        // The long-click handler returns true, so a long press does not also fire the click that
        // opens the viewer.
        imageView.setOnLongClickListener(v -> onImageLongClick(v));
    }

    private void onImageClick(View v) {
        Intent intent = new Intent(context, WatchImageActivity.class);
        // The message is passed under its class's simple name as the extra key, which the viewer
        // must read back with the same key.
        intent.putExtra(IMMessage.class.getSimpleName(), message);
        context.startActivity(intent);
    }

    private boolean onImageLongClick(View v) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getActionListener();
        if (listener != null) {
            listener.onMessageRevoke(message);
        }
        return true;
    }
}
