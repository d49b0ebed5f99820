/*
 * Displays a received "snap" image message: the picture stays hidden behind a mask over a blurred
 * copy until the user long-presses, which shows the sharp image and starts a circular countdown.
 * onStart either loads the image at once or starts an attachment download and waits for
 * messageObserver, which loads it once the transfer finishes. Marking the message read, either
 * through the countdown listener or by tapping the revealed photo, stores the read status through
 * the messaging SDK, and refreshView switches to the spent state. Gender, verify and VIP values
 * decide the viewing time (2 or 6 seconds) and the upgrade prompt; a user-info listener registered
 * in onCreate and removed in onDestroy keeps them current.
 */
package com.landavik.lanjingyu.message.chat.activity;

import user.UserManager;

import app.config.AppConstants;

import app.util.DisplayUtils;
import app.util.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.VerifyActivity;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.message.chat.attachment.SnapChatAttachment;
import com.landavik.lanjingyu.widget.CircleTextProgressbar;

import event.UserInfoChangeListener;
import event.UserInfoEventHub;

public class WatchSnapChatActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    public PhotoView photoView;
    @BindView(R.id.layout_mask)
    public View mLayoutMask;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_vip)
    public TextView tvVip;
    @BindView(R.id.progressbar)
    public CircleTextProgressbar mProgressbar;

    /**
     * Received through the intent extra keyed by IMMessage's simple class name; onBackPressed
     * hands it back to the caller.
     */
    public IMMessage message;
    public SnapChatAttachment attachment;

    /**
     * Set only by markAsRead; onBackPressed returns the message with RESULT_OK only while this is
     * true.
     */
    public boolean isRead;
    public boolean isVip;
    /**
     * Viewing time in milliseconds: raised to 6000 by applyVipStatus and set to 0 when a tap burns
     * the photo early.
     */
    public int durationMillis = 2 * 1000;

    /**
     * 0 selects the VIP purchase page and VIP tip text; any other value selects the verification
     * page and verify text.
     */
    public int gender;

    /**
     * The sharp decode is shown only while the photo is revealed; the blurred copy is shown at
     * every other time.
     */
    public Bitmap originalBitmap;
    public Bitmap blurredBitmap;

    public UserInfoChangeListener<UserInfo> userInfoListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView, so the layout is created
        // under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_snapchat_activity);
        ButterKnife.bind(this);
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null) {
            finish();
        }

        // The cached info for the stored uid (default 0) is applied immediately; later changes
        // arrive through the listener below.
        long uid = PrefsStore.getLong2("uid", 0L);
        applyVipStatus(UserManager.getInstance().getUserInfo(uid));
        // The listener is kept in a field so that onDestroy can unregister the same instance.
        userInfoListener = this::applyUserInfo;
        UserInfoEventHub.getInstance().getUserInfoChannel().register(userInfoListener);
    }

    @Override
    public void onDestroy() {
        // The observer may still be registered if the download never finished, so it is removed
        // here as well.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
        UserInfoEventHub.getInstance().getUserInfoChannel().unregister(userInfoListener);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the image is reloaded or downloaded again each time the
        // activity comes back to the foreground.
        attachment = (SnapChatAttachment) message.getAttachment();
        if (attachment == null) {
            finish();
            return;
        }
        if (isAttachmentReady()) {
            loadBlurredImage();
        } else {
            downloadImage();
        }

    }

    /**
     * Reapplies the VIP state and then rebuilds the view, so the mask text and the countdown
     * length match the new user info.
     */
    private void applyUserInfo(UserInfo userInfo) {
        applyVipStatus(userInfo);
        refreshView();
    }

    /**
     * A null userInfo leaves gender, isVip and durationMillis unchanged. Once the duration is
     * raised to 6000 ms it is never lowered again here. With && binding tighter than ||, gender 1
     * with verifyStatus 2 counts as VIP, and so does gender 0 with isVip 1.
     */
    public final void applyVipStatus(UserInfo userInfo) {
        if (userInfo != null) {
            gender = userInfo.getGender();
            // Verified users of gender 1 and VIP members get the longer viewing time
            boolean vip = gender == 1 && userInfo.getVerifyStatus() > 0 || userInfo.getIsVip() == 1;
            isVip = vip;
            if (isVip) {
                durationMillis = 6 * 1000;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isRead) {
            Intent intent = new Intent();
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            setResult(Activity.RESULT_OK, intent);
        }
        // A NullPointerException from the default back handling is caught and ignored, so closing
        // does not crash the activity.
        try {
            super.onBackPressed();
        } catch (NullPointerException e) {
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Both targets receive eventCode 4; only the VIP page also receives
            // ChatMessageActivity.targetUid as "buidCode".
            case R.id.tv_vip:
                if (gender != 0) {
                    Intent intent = new Intent(this, VerifyActivity.class);
                    intent.putExtra("eventCode", 4);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, NewVipActivity.class);
                    intent.putExtra("eventCode", 4);
                    intent.putExtra("buidCode", ChatMessageActivity.targetUid);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Blurs the bitmap in place with RenderScript's intrinsic blur and returns the same object.
     * The bitmap must be mutable and ARGB_8888 to match the U8_4 element, and the radius must lie
     * in the intrinsic's range (above 0, up to 25). An RSRuntimeException propagates after the
     * finally block has released the resources.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);
            // The result is written back into the input bitmap, which is why the caller passes a
            // copy rather than originalBitmap.
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                // From Android M onward, releaseAllContexts frees every RenderScript context in
                // the process; older versions destroy only this one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return bitmap;
    }

    /**
     * Decodes in two passes: first the bounds only, then a subsampled bitmap. On a 1080x1920
     * screen, a 4000-px-wide image gives (int)(4000/1080f) = 3. A 800x3000 image takes the second
     * branch and gives (int)(3000/1920f) = 1. BitmapFactory rounds inSampleSize down to a power of
     * two, so 3 decodes at 2.
     */
    public final void loadBlurredImage() {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight.
        originalBitmap = BitmapFactory.decodeFile(attachment.getPath(), option);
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
        originalBitmap = BitmapFactory.decodeFile(attachment.getPath(), option);

        // Blurring a mutable ARGB_8888 copy keeps originalBitmap sharp for revealPhoto; 25 is the
        // largest radius the intrinsic accepts.
        blurredBitmap = blurBitmap(this, originalBitmap.copy(Bitmap.Config.ARGB_8888, true), 25);

        refreshView();
    }

    /**
     * Reacts only to status updates for this same message, and only once the attachment is
     * transferred and has a path. It then loads the image and unregisters itself, so one download
     * triggers one load.
     */
    public Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (message.isTheSame(WatchSnapChatActivity.this.message)) {
                if (!isDestroyed() && isAttachmentReady()) {
                    loadBlurredImage();
                    NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
                }
            }
        }
    };

    /**
     * Requires both the SDK's transferred status and a non-empty local path; either alone is not
     * enough to decode.
     */
    public boolean isAttachmentReady() {
        return message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(attachment.getPath());
    }

    /**
     * Shows the spinner and registers the observer before requesting the download, so the
     * completion update is not missed.
     */
    public void downloadImage() {
        progress.setVisibility(View.VISIBLE);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    /**
     * True from a long press until a tap burns the photo or markAsRead runs; the tap handler uses
     * it to tell a reveal from a plain close.
     */
    public boolean isPhotoRevealed;

    /**
     * Long-click handler: hides the labels and mask, starts the countdown and swaps in the sharp
     * bitmap. Returning true consumes the long click.
     */
    private boolean revealPhoto(View view) {
        ivType.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);

        mProgressbar.start();
        mLayoutMask.setVisibility(View.GONE);
        photoView.setImageBitmap(originalBitmap);
        isPhotoRevealed = true;

        return true;
    }

    /**
     * Rebuilds the whole screen from the message status. It is called after each image load, after
     * user-info changes and from markAsRead. Each call starts from the blurred image with the
     * countdown hidden and the mask visible.
     */
    public final void refreshView() {
        photoView.setImageBitmap(blurredBitmap);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Tapping while the photo is shown burns it right away
                if (isPhotoRevealed) {
                    // Zeroing the duration and stopping the bar, then marking the message read
                    // before onBackPressed, makes the closing result carry the read message. A tap
                    // while the photo is not revealed only closes the screen.
                    durationMillis = 0;
                    isPhotoRevealed = false;
                    mProgressbar.stop();
                    markAsRead();
                }
                onBackPressed();
            }
        });
        progress.setVisibility(View.GONE);
        ivType.setVisibility(View.VISIBLE);
        tvType.setVisibility(View.VISIBLE);
        mProgressbar.setVisibility(View.GONE);
        mLayoutMask.setVisibility(View.VISIBLE);
        // Spent state: grey mask and burnt label. The tip and button are hidden first and shown
        // again only for non-VIP users, with text chosen by gender.
        if (message.getStatus() == MsgStatusEnum.read) {
            mLayoutMask.setBackgroundColor(AppConstants.COLOR_GREY);
            ivType.setImageResource(R.drawable.btn_yifenhui);
            tvType.setText(R.string.snapchat_fired);
            tvTip.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);

            if (!isVip) {
                if (gender == 0) {
                    tvTip.setText(R.string.snapchat_vip_tips);
                    tvVip.setText(R.string.snapchat_upgrade_vip);
                } else {
                    tvTip.setText(R.string.snapchat_verify_tips);
                    tvVip.setText(R.string.snapchat_verify);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvVip.setVisibility(View.VISIBLE);
            }

            // Dropping the long-click listener means a read photo can no longer be revealed.
            photoView.setOnLongClickListener(null);
        } else {
            mLayoutMask.setBackgroundColor(AppConstants.COLOR_ACCENT);
            // The maximum is the duration in tenths of a second: 2000 ms gives 20 steps and 6000
            // ms gives 60.
            mProgressbar.setTimeMillis(durationMillis);
            mProgressbar.setMax(durationMillis / 100);
            mProgressbar.setProgressListener(0, this::onDownloadProgress);

            ivType.setImageResource(R.mipmap.btn_fenhui);
            tvType.setText(R.string.snapchat_image);
            tvTip.setText(R.string.snapchat_tips);
            tvTip.setVisibility(View.VISIBLE);

            photoView.setOnLongClickListener(this::revealPhoto);
        }
    }

    /**
     * Marks the message read only when the reported max is zero or less; all other progress
     * updates are ignored.
     */
    private void onDownloadProgress(int progress, int max) {
        if (max <= 0) {
            markAsRead();
        }
    }

    /**
     * Sets the local flags, writes the read status on the message, persists it with
     * updateIMMessageStatus, and then redraws into the spent state.
     */
    public final void markAsRead() {
        isRead = true;
        isPhotoRevealed = false;

        message.setStatus(MsgStatusEnum.read);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);

        refreshView();
    }
}
