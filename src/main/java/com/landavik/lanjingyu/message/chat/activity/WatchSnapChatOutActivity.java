/*
 * Shows a snap image from a message, sharp and with no mask, blur or countdown. onCreate reads the
 * message from the intent, and each onStart decodes the attachment's local file, subsampled to the
 * screen size, into the photo view. The only control is the back button, which goes to
 * onBackPressed.
 */
package com.landavik.lanjingyu.message.chat.activity;

import app.util.DisplayUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.message.chat.attachment.SnapChatAttachment;

public class WatchSnapChatOutActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    public PhotoView photoView;

    public IMMessage message;
    public SnapChatAttachment attachment;

    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_snapchatout_activity);
        ButterKnife.bind(this);
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the photo is decoded again each time the activity returns;
        // without an attachment the screen simply closes.
        attachment = (SnapChatAttachment) message.getAttachment();
        if (attachment == null) {
            finish();
            return;
        }
        loadPhoto();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Uses the same two-pass, bounds-then-subsample decode as WatchSnapChatActivity. On a
     * 1080x1920 screen, a 3000x2000 image gives (int)(3000/1080f) = 2, so the decoded bitmap is
     * half size in each dimension.
     */
    public final void loadPhoto() {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        // In this bounds-only pass decodeFile returns null; only outWidth and outHeight are filled
        // in.
        bitmap = BitmapFactory.decodeFile(attachment.getPath(), option);
        int screenWidth = DisplayUtils.getScreenWidth();
        int screenHeight = DisplayUtils.getScreenHeight();
        int inSampleSize = 1;
        if (option.outWidth > screenHeight && option.outWidth > screenWidth) {
            inSampleSize = (int) (option.outWidth / (float) screenWidth);
        } else if (option.outWidth < screenHeight && option.outHeight > screenHeight) {
            inSampleSize = (int) (option.outHeight / (float) screenHeight);
        }
        // 如果不设置的话，那么BitmapFactory.decodeFile(path, newOpts) 获得的将是一个null
        option.inJustDecodeBounds = false;
        option.inSampleSize = inSampleSize;// 设置缩放比例
        bitmap = BitmapFactory.decodeFile(attachment.getPath(), option);
        photoView.setImageBitmap(bitmap);
    }
}
