/*
 * Builds a shareable image card for a post inside a full-screen dialog and sends it to WeChat or
 * QQ. bindInfo must run first: it sets shareType and fills the card with the post's images, author
 * avatar, badge, info line, text and a QR code, leaving the share button visible and the QR code
 * and hint hidden. A tap on the share button runs prepareShareLayout, then layoutView, then
 * shareViewImage, which captures the laid-out root view into shareBitmap and picks a WeChat or QQ
 * path from shareType. The QQ paths save shareBitmap to a PNG whose path, imagePath, is deleted
 * again in dismiss.
 */
package com.landavik.lanjingyu.widget;

import com.bumptech.glide.request.RequestOptions;

import app.config.AppConstants;
import app.util.DisplayUtils;
import app.util.FileUtils2;
import app.util.ImageLoader;
import app.util.MessageUtils;
import app.util.QrCodeUtils;
import app.util.ToastHelper;

import app.login.NimLoginHelper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicImageShareDialog
        extends Dialog {
    /**
     * Six thumbnail slots, in the order iv_icon1 to iv_icon6; bindInfo fills slot i with image i,
     * and only slot 0 is resized by the constructor.
     */
    @BindViews({R.id.iv_icon1, R.id.iv_icon2, R.id.iv_icon3, R.id.iv_icon4, R.id.iv_icon5, R.id.iv_icon6})
    public List<ImageView> mIvIcons;
    @BindView(R.id.iv_code)
    public ImageView mIvCode;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.iv_video)
    public ImageView mIvVideo;
    @BindView(R.id.bt_share)
    public Button mBtShare;
    @BindView(R.id.iv_type)
    public ImageView mIvType;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.tv_info)
    public TextView mTvInfo;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    /**
     * Kept so prepareShareLayout can measure and capture the whole card, not just one child.
     */
    public final View rootView;
    public IWXAPI wxApi;
    public Tencent tencent;
    public Activity activity;
    /**
     * Written by shareViewImage and read by the WeChat and QQ senders; sendImageToWeChat recycles
     * it, so a new capture is needed before sharing again.
     */
    public Bitmap shareBitmap;
    /**
     * Set by bindInfo and read by shareViewImage: 1 QQ friend, 2 QQ zone, 3 WeChat friend, 4
     * WeChat timeline; any other value captures the card but sends nothing.
     */
    public int shareType;
    /**
     * Path of the PNG written by saveAndShare; dismiss deletes the file if the path is non-empty.
     */
    public String imagePath;

    public DynamicImageShareDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        // Status bar setup is tied to this dialog and undone by ImmersionBar.destroy in dismiss.
        ImmersionBar.with(activity, this)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_image_share, null);
        setContentView(rootView);

        // Binding must follow setContentView so the annotated views exist; until then every view
        // field is null.
        ButterKnife.bind(this, rootView);

        this.activity = activity;

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext(),
                this.activity.getPackageName() + ".provider");
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
        //重置图片View尺寸
        int w = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(96.0F);
        RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) mIvIcons.get(0).getLayoutParams();
        rlp1.width = w;
        rlp1.height = w;
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // With no window the match-parent sizing is skipped and the dialog keeps the theme's size.
        if (window == null) {
            return;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }


    /**
     * Encodes as PNG, which is lossless, so the quality of 100 has no effect. The input bitmap is
     * recycled, so callers must not use it afterwards. A failed close is only printed, and the
     * bytes are still returned.
     */
    public final byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
        bitmap.recycle();
        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
        try {
            localByteArrayOutputStream.close();
            return arrayOfByte;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayOfByte;
    }


    /**
     * Uses the view's current size. A width or height of 0 makes createBitmap throw, so the view
     * must already be laid out. The white fill makes transparent areas white in the shared image.
     */
    public Bitmap captureView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(c);

        return bmp;
    }

    /**
     * Width is forced to exactly width, and height may grow up to height, so the card takes only
     * the height its content needs. On a 1080x2340 screen the root is measured at width 1080 and
     * height up to 2340, then laid out at its measured size and captured.
     */
    public void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        shareViewImage(v);
    }

    @Override
    public void dismiss() {
        // Deletion errors are swallowed so the rest of the dismissal still runs.
        try {
            //删除文件
            if (!TextUtils.isEmpty(imagePath)) {
                FileUtils2.deleteFile(new File(imagePath));
            }
        } catch (Exception e) {
        }
        //判断activity是否被销毁
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Returning here keeps ImmersionBar.destroy and super.dismiss from running for a dialog
        // that is not shown.
        if (!isShowing()) {
            return;
        }
        //重置状态栏
        ImmersionBar.destroy(activity, this);
        super.dismiss();
    }

    @OnClick({R.id.rl_content, R.id.bt_share})
    public void onClick(View view) {
        // The card background and the share button both land here. Only the button renders and
        // shares, and both then dismiss.
        if (view.getId() == R.id.bt_share) {
            // 开始点击分享
            prepareShareLayout();
        }
        dismiss();
    }

    public final void shareViewImage(View view) {
        // The capture itself is done by captureView drawing onto its own Canvas.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // 把一个View转换成图片
        shareBitmap = captureView(view);

        view.destroyDrawingCache();

        switch (shareType) {
            // 微信朋友圈
            case 4:
                shareToWeChatTimeline();
                break;
            // 微信好友
            case 3:
                shareToWeChatSession();
                break;
            // QQ空间
            case 2:
                // QQ zone maps to type 1, which publishToQzone handles; QQ friend maps to type 0,
                // which shareToQQ handles.
                shareTo(1);
                break;
            // QQ好友
            case 1:
                shareTo(0);
                break;
        }
    }

    @Override
    public void show() {
        // Prevents showing over a dead or finishing activity and showing twice.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || isShowing()) {
            return;
        }
        super.show();
    }

    /**
     * scene selects the chat or the timeline. The full-size bitmap goes in the image object, and a
     * 150x150 scaled copy becomes the thumbnail bytes.
     */
    public final void sendImageToWeChat(int scene) {
        WXImageObject imgObj = new WXImageObject(shareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
        // The thumbnail has already been made from shareBitmap, so recycling it here does not
        // affect thumbBmp; bitmapToBytes then recycles thumbBmp.
        shareBitmap.recycle();
        msg.thumbData = bitmapToBytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For example, "img" followed by the current milliseconds.
        req.transaction = createTransactionId("img");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * Resets the card to its preview state each time: share button shown, QR code and hint hidden,
     * and every slot except iv_icon1 hidden until images are assigned.
     */
    public void bindInfo(AppointmentInfo appointmentInfo, String url, int shareType) {
        this.shareType = shareType;
        // 设置View显示的相关信息
        mBtShare.setVisibility(View.VISIBLE);
        mIvCode.setVisibility(View.GONE);
        mTvHint.setVisibility(View.GONE);
        for (ImageView ivIcon : mIvIcons) {
            if (ivIcon.getId() != R.id.iv_icon1) {
                ivIcon.setVisibility(View.GONE);
            }
        }
        // The video mark shows only when the post has a non-empty video value.
        mIvVideo.setVisibility(TextUtils.isEmpty(appointmentInfo.getPlazaInfo().getVideo()) ? View.GONE : View.VISIBLE);

        UserInfo person = appointmentInfo.getUserInfo();

        //先显示图片
        List<String> imgList = appointmentInfo.getPlazaInfo().getImgList();

        // Images beyond six are ignored; with 8 images only slots 0 to 5 are filled. Loads are
        // skipped once the activity is destroyed.
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                if (mIvIcons.size() > i) {
                    ImageView ivIcon = mIvIcons.get(i);
                    ivIcon.setVisibility(View.VISIBLE);
                    String imgUrl = imgList.get(i);
                    ivIcon.setTag(R.id.iv_item_photo, imgUrl);
                    if (activity != null && ivIcon.getTag(R.id.iv_item_photo) != null && imgUrl == ivIcon.getTag(R.id.iv_item_photo)) {
                        if (!NimLoginHelper.isActivityDestroyed(activity)) {
                            Glide.with(activity).load(imgUrl)
                                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                                    .into(ivIcon);
                        }
                    }
                }
            }
        } else {
            // A post with no images shows the author's avatar in the first slot instead.
            Glide.with(activity).load(person.getAvatar()).apply(ImageLoader.defaultAvatarOptions()).into(mIvIcons.get(0));
        }

        Glide.with(activity).load(person.getAvatar()).apply(ImageLoader.defaultAvatarOptions()).into(mIvIcon);

        // 昵称
        mTvName.setText(MessageUtils.removeNewlines(person.getNickname()));

        // For gender 0 the badge is VIP when isVip is 1. Otherwise it is goddess when
        // goddessStatus is 1, and in every other case it is hidden.
        if (person.getGender() == 0) {
            if (person.getIsVip() == 1) {
                mIvType.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.mipmap.home_icon_vip);
            } else {
                mIvType.setVisibility(View.GONE);
            }
        } else if (person.getGoddessStatus() == 1) {
            mIvType.setVisibility(View.VISIBLE);
            mIvType.setImageResource(R.mipmap.icon_goddess);
        } else {
            if (person.getVerifyStatus() != 0) {
                mIvType.setVisibility(View.GONE);
                mIvType.setImageResource(R.mipmap.icon_verify);
            } else {
                mIvType.setVisibility(View.GONE);
            }
        }
        int size = DisplayUtils.dp2px(90.0F);
        // Appends with "&", so url is expected to carry a query string already; with plazaId 42
        // the tail is "&target=dynamic&targetid=42".
        String shareUrl = url + "&target=dynamic&targetid=" + appointmentInfo.getPlazaInfo().getPlazaId();
        // The QR code is a 90dp square with the app logo from resources.
        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(shareUrl, size, size,
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_logo, null),
                AppConstants.EXTERNAL_CACHE_DIR);
        mIvCode.setImageBitmap(qrCodeBitmap);

        // 年龄/城市/职业
        StringBuilder tag = new StringBuilder();
        // The line reads "age · city · profession". For example, age 25 with an empty city and no
        // profession gives "25 · 未知".
        tag.append(person.getAge())
                .append(" · ")
                .append(TextUtils.isEmpty(person.getLoginCityName()) ? "未知" : person.getLoginCityName());
        if (!TextUtils.isEmpty(person.getProfession())) {
            tag.append(" · ").append(person.getProfession());
        }
        mTvInfo.setText(tag.toString());

        // 内容
        String content = appointmentInfo.getPlazaInfo().getContent();
        mTvContent.setText(content);
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWeChatTimeline() {
        // Without WeChat installed, a toast is shown and nothing is sent.
        boolean isWeChatInstalled = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false).isWXAppInstalled();
        if (!isWeChatInstalled) {
            ToastHelper.showBottom(activity, "您还未安装微信，无法使用微信分享！");
            return;
        }
        sendImageToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * A null type yields only the milliseconds.
     */
    public final String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    /**
     * 分享到微信好友
     */
    public void shareToWeChatSession() {
        // 判断是否安装了微信客户端
        boolean isWeChatInstalled = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false).isWXAppInstalled();

        if (!isWeChatInstalled) {
            ToastHelper.showBottom(activity, "您还未安装微信，无法使用微信分享！");
            return;
        }

        sendImageToWeChat(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Switches to the share look first so the measure, layout and capture that follow include the
     * QR code and hint and leave out the button. The root is sized from the default display's
     * metrics.
     */
    public final void prepareShareLayout() {
        mBtShare.setVisibility(View.GONE);
        mIvCode.setVisibility(View.VISIBLE);
        mTvHint.setVisibility(View.VISIBLE);

        WindowManager wm = (WindowManager) activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        layoutView(rootView, widthPixels, heightPixels);
    }

    /**
     * Errors and warnings are printed to stdout; completion and cancellation are ignored.
     */
    public final IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
            System.out.println("onWarning===" + JSON.toJSONString(e));
        }

        @Override
        public void onWarning(int i) {
            System.out.println("onWarning===" + i);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Saves shareBitmap as "<millis>.png" in the external cache dir. If saving fails, imagePath
     * keeps its earlier value, which is null on a first share.
     */
    public final void saveAndShare(int type) {
        String path = AppConstants.EXTERNAL_CACHE_DIR;
        String fileName = System.currentTimeMillis() + ".png";
        if (FileUtils2.saveBitmap(shareBitmap, path, fileName, false))
            imagePath = path + fileName;
        Bundle params = new Bundle();
        // Type 0 sends one local image to a QQ friend; any other type publishes a one-item image
        // list to QQ zone.
        if (type == 0) {
            params.putString("imageLocalUrl", imagePath);
            params.putInt("req_type", 5);
            tencent.shareToQQ(activity, params, qqShareListener);
        } else {
            params.putInt("req_type", 3);
            ArrayList<String> imagePaths = new ArrayList<>();
            imagePaths.add(imagePath);
            params.putStringArrayList("imageUrl", imagePaths);
            tencent.publishToQzone(activity, params, qqShareListener);
        }
    }

    /**
     * Entry point for both QQ paths, where 0 means friend and 1 means zone.
     */
    public void shareTo(int type) {
        saveAndShare(type);
    }
}
