/*
 * Supplies one pager page per image message. Each page shows the local image through Glide when
 * the file is available, or else shows a progress bar and asks the SDK to download the attachment.
 * Each page is tagged with its message and its uuid, so the activity's long-press handler and
 * status observer can find it and fill it in later.
 */
package com.landavik.lanjingyu.message.chat.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;

import java.util.List;

public class WatchImageAdapter extends PagerAdapter {

    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public List<IMMessage> messages;

    public WatchImageAdapter(View.OnClickListener clickListener, View.OnLongClickListener longClickListener, List<IMMessage> messages) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages.
        if (messages != null && !messages.isEmpty()) {
            return messages.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.watch_image_item, null);

        PhotoView photoView = view.findViewById(R.id.photo_view);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        // Hidden by default and shown only on the branches that request a download.
        progressBar.setVisibility(View.GONE);

        IMMessage msg = messages.get(position);
        ImageAttachment img = (ImageAttachment) msg.getAttachment();
        // A message without an attachment gets a blank page and no download.
        if (img != null) {
            // Outgoing images load whenever a local path exists. Incoming ones also need the
            // transfer status to be transferred.
            if (msg.getDirect() == MsgDirectionEnum.Out) {
                if (!TextUtils.isEmpty((((ImageAttachment) msg.getAttachment()).getPath()))) {
                    Glide.with(App.getInstance()).asBitmap().load(img.getPath()).into(photoView);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    downloadImage(msg);
                }
            } else {
                if (isTransferred(msg)) {
                    Glide.with(App.getInstance()).asBitmap().load(img.getPath()).into(photoView);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    downloadImage(msg);
                }
            }
        }

        photoView.setOnClickListener(clickListener);
        photoView.setOnLongClickListener(longClickListener);
        // The message is stored under R.id.message for the long-press handler, and the uuid is
        // stored as the plain tag for the activity's findViewWithTag lookup.
        photoView.setTag(R.id.message, msg);
        view.setTag(msg.getUuid());
        container.addView(view);

        return view;
    }

    public final boolean isTransferred(IMMessage msg) {
        return msg.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) msg.getAttachment()).getPath());
    }

    public final void downloadImage(IMMessage msg) {
        // The download is not awaited here. The activity's status observer sees it finish and
        // fills in the page.
        NIMClient.getService(MsgService.class).downloadAttachment(msg, false);
    }
}
