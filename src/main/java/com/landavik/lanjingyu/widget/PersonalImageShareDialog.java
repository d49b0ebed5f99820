/*
 * Builds a shareable profile card for one user and sends a snapshot of it to QQ, Qzone, a WeChat
 * chat or WeChat Moments. bindDetail must run first: it fills the avatar, name, badges, info line,
 * signature, up to four album thumbnails and a QR code, and stores shareType. Tapping the share
 * button calls prepareShareImage, which swaps the button for the QR code and hint, lays out and
 * draws contentView into shareBitmap, then picks a target from shareType. The QQ paths save
 * shareBitmap as a PNG under imagePath; the WeChat paths send the bitmap directly. onClick then
 * calls dismiss, which deletes any file at imagePath.
 */
package com.landavik.lanjingyu.widget;

import com.bumptech.glide.request.RequestOptions;

import app.config.AppConstants;
import app.login.NimLoginHelper;
import app.util.DisplayUtils;
import app.util.FileUtils2;
import app.util.ImageLoader;
import app.util.MessageUtils;
import app.util.QrCodeUtils;
import app.util.ToastHelper;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */
public class PersonalImageShareDialog extends Dialog {
    /**
     * Host activity, used for Glide requests, window metrics and the share SDK calls; show and
     * dismiss check its state before acting.
     */
    public Activity activity;

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.iv_type)
    public ImageView mIvType;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_info)
    public TextView mTvInfo;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.bt_share)
    public Button mBtShare;
    @BindView(R.id.iv_code)
    public ImageView mIvCode;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.iv_gender)
    public ImageView mIvGender;

    @BindView(R.id.fl_image)
    public FrameLayout mFlImage;

    @BindView(R.id.tv_count)
    public TextView mTvCount;

    /**
     * Four thumbnail slots in layout order; the fourth is sized through mFlImage's layout params
     * and shows the "+N" overflow count through mTvCount.
     */
    @BindViews({R.id.iv_icon1, R.id.iv_icon2, R.id.iv_icon3, R.id.iv_icon4})
    public List<ImageView> mIvIcons;

    /**
     * Inflated root of the card; this whole view is measured and drawn to produce the shared
     * image.
     */
    public final View contentView;
    public Tencent tencent;
    /**
     * Used for the actual WeChat send; the install checks create their own IWXAPI instances.
     */
    public IWXAPI wxApi;

    /**
     * Path of the PNG saved for QQ or Qzone sharing; set only when the save succeeds, and deleted
     * on dismiss.
     */
    public String imagePath;

    /**
     * Chooses the target after the snapshot: 1 QQ, 2 Qzone, 3 WeChat chat, 4 WeChat Moments; any
     * other value draws the bitmap but sends nothing.
     */
    public int shareType;
    /**
     * Snapshot of contentView; sendImageToWx recycles it after making the thumbnail, so it has to
     * be drawn again before another WeChat send.
     */
    public Bitmap shareBitmap;

    /**
     * 构建dialog
     *
     * @param context 上下文对象
     */
    public PersonalImageShareDialog(@NonNull final Activity context) {
        super(context, R.style.CommonDialogTheme);
        // Status bar styling is tied to this dialog and released with ImmersionBar.destroy in
        // dismiss.
        ImmersionBar.with(context, this).statusBarDarkFont(true).navigationBarEnable(false).init();

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_personal_image_share, null);
        setContentView(contentView);
        // Binding must follow setContentView so the ids resolve inside contentView; before this
        // every @BindView field is null.
        ButterKnife.bind(this, contentView);

        this.activity = context;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext(), context.getPackageName() + ".provider");

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",false);

        // Avatar is a square spanning the screen width minus 96dp; at 1080px width and density 3
        // that is 1080 - 288 = 792px.
        int iconWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(96);
        RelativeLayout.LayoutParams iconParms = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
        iconParms.width = iconWidth;
        iconParms.height = iconWidth;
        // Three 3dp gaps separate four equal squares so the row matches the avatar width; for
        // 792px at density 3, (792 - 27) / 4 = 191px by integer division.
        int smallIconWidth = (iconWidth - DisplayUtils.dp2px(3) * 3) / 4;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < mIvIcons.size(); i++) {
            // For the last slot the enclosing mFlImage is resized instead of the ImageView itself.
            if (i == mIvIcons.size() - 1) {
                layoutParams = (LinearLayout.LayoutParams) mFlImage.getLayoutParams();
            } else {
                layoutParams = (LinearLayout.LayoutParams) mIvIcons.get(i).getLayoutParams();
            }
            layoutParams.width = smallIconWidth;
            layoutParams.height = smallIconWidth;
        }
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Full-screen window, so a tap anywhere on rl_content outside the card reaches onClick and
        // closes the dialog.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        // Showing over a finishing or destroyed activity is skipped, and a second show while
        // visible is ignored.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // The saved PNG is deleted first, even when the checks below stop the dismissal; any
        // failure while deleting is swallowed.
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                FileUtils2.deleteFile(new File(imagePath));
            }
        } catch (Exception ignored) {
        }
        // If the dialog is not showing or the activity is finishing, ImmersionBar is not released
        // and super.dismiss is not called.
        if (activity == null || activity.isFinishing() || !isShowing()) {
            return;
        }
        ImmersionBar.destroy(activity, this);
        super.dismiss();
    }

    /**
     * 按钮监听
     */
    @OnClick({R.id.bt_share, R.id.rl_content})
    public void onClick(View view) {
        // Both bound views land here: the share button builds and sends the image first, while
        // rl_content only closes the dialog.
        if (view.getId() == R.id.bt_share) {
            prepareShareImage();
        }
        dismiss();
    }

    public final void prepareShareImage() {
        // Visibilities are switched before measuring so the snapshot contains the QR code and hint
        // rather than the button.
        mBtShare.setVisibility(View.GONE);
        mIvCode.setVisibility(View.VISIBLE);
        mTvHint.setVisibility(View.VISIBLE);

        // Real screen size in pixels, used as the width and maximum height for laying out the card
        // off-screen.
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        final int width = metric.widthPixels;  // 屏幕宽度（像素）
        final int height = metric.heightPixels;  // 屏幕高度（像素）

        layoutAndMeasure(contentView, width, height);
    }

    /**
     * 绑定对象
     *
     * @param detailBean 详情对象
     */
    public void bindDetail(DetailBean detailBean, String shareLink, int shareType) {
        // Every optional view is reset first so rebinding the same dialog with another user leaves
        // no stale thumbnails, counts or button state.
        this.shareType = shareType;
        mBtShare.setVisibility(View.VISIBLE);
        mIvCode.setVisibility(View.GONE);
        mTvHint.setVisibility(View.GONE);
        //默认隐藏相册，没有相册不显示
        for (ImageView mIvIcon : mIvIcons) {
            mIvIcon.setVisibility(View.GONE);
        }
        mFlImage.setVisibility(View.GONE);
        mTvCount.setVisibility(View.GONE);

        UserInfo userInfo = detailBean.getUserInfo();

        //相册非空
        List<PhotoInfo> photoList = detailBean.getPhotoList();
        if (photoList != null && photoList.size() > 0) {
            //相册
            boolean albumLocked = detailBean.getLookInfo().getAlbumUseShowStatus() == 0;

            for (int i = 0; i < photoList.size(); i++) {
                // Only as many photos as there are slots are shown; the rest are counted on the
                // last slot.
                if (mIvIcons.size() > i){
                    //显示相册
                    final ImageView ivItemPhoto = mIvIcons.get(i);
                    ivItemPhoto.setVisibility(View.VISIBLE);

                    if (i == mIvIcons.size() - 1) {
                        //最后一个显示总数
                        mFlImage.setVisibility(View.VISIBLE);
                        // With 7 photos and 4 slots the last slot shows "+3"; with exactly 4,
                        // count is 0 and the label stays hidden.
                        int count = photoList.size() - mIvIcons.size();
                        if (count > 0) {
                            mTvCount.setVisibility(View.VISIBLE);
                            mTvCount.setText("+" + count);
                        }
                    }

                    //不为空时，遍历加载缩略图
                    PhotoInfo photoInfo = photoList.get(i);
                    //查看隐私
                    int fire = photoInfo.getFire();
                    //隐私变量
                    int type = photoInfo.getType();
                    final String url = photoInfo.getImgNarrowUrl();

                    //把当前的URL绑定到imageView的tag上
                    ivItemPhoto.setTag(R.id.iv_item_photo, url);
                    //tag是当前的URL且页面未销毁时才加载
                    if (activity != null && ivItemPhoto.getTag(R.id.iv_item_photo) != null && url == ivItemPhoto.getTag(R.id.iv_item_photo) && !NimLoginHelper.isActivityDestroyed(activity)) {
                        if (!albumLocked && fire != 1 && type != 1) {
                            Glide.with(activity).load(url)
                                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                                    .into(ivItemPhoto);
                        } else {
                            Glide.with(activity).load(url)
                                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                                    .apply(ImageLoader.roundedCornerOptions())
                                    .into(ivItemPhoto);
                        }
                    }
                }

            }
        }

        // Avatar loads with the app's default avatar options; userInfo is used without a null
        // check.
        Glide.with(activity).load(userInfo.getAvatar()).apply(ImageLoader.defaultAvatarOptions()).into(mIvIcon);
        mTvName.setText(MessageUtils.removeNewlines(userInfo.getNickname()));
        // Gender 0 gets the man icon and a VIP badge when isVip is 1; any other gender gets the
        // woman icon and the goddess badge when goddessStatus is 1, and in every remaining case
        // mIvType ends up GONE.
        if (userInfo.getGender() == 0) {//男
            mIvGender.setImageResource(R.mipmap.icon_man);
            //显示VIP图标
            if (userInfo.getIsVip() == 1) {
                mIvType.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.mipmap.home_icon_vip);
            } else {
                mIvType.setVisibility(View.GONE);
            }
        } else {
            mIvGender.setImageResource(R.mipmap.icon_woman);
            if (userInfo.getGoddessStatus() == 1) {
                mIvType.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.mipmap.icon_goddess);
            } else {
                if (userInfo.getVerifyStatus() == 0) {
                    mIvType.setVisibility(View.GONE);
                } else {
                    mIvType.setVisibility(View.GONE);
                    mIvType.setImageResource(R.mipmap.icon_verify);
                }
            }
        }

        //显示二维码
        int qrCodeSize = DisplayUtils.dp2px(90);
        // The QR code encodes shareLink with "&target=detail&targetid=" and the user's uid
        // appended, with the app logo passed in, at a 90dp square.
        Bitmap codeBitmap = QrCodeUtils.createQrCode(shareLink + "&target=detail&targetid=" + userInfo.getUid(), qrCodeSize, qrCodeSize,
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_logo, null),
                AppConstants.EXTERNAL_CACHE_DIR);
        mIvCode.setImageBitmap(codeBitmap);

        //显示其他信息
        StringBuilder builder = new StringBuilder();
        // Age, city (or "未知" when empty) and, if present, profession joined by " · "; for age 25,
        // no city and profession "Designer" the line is "25 · 未知 · Designer".
        builder.append(userInfo.getAge()).append(" · ").append(TextUtils.isEmpty(userInfo.getLoginCityName()) ? "未知" : userInfo.getLoginCityName());
        if (!TextUtils.isEmpty(userInfo.getProfession())) {
            builder.append(" · ").append(userInfo.getProfession());
        }
        final String signature = userInfo.getSignature();
        // Without a signature only gender 0 gets the default greeting; other users keep whatever
        // text mTvContent already had.
        if (!TextUtils.isEmpty(signature)) {
            mTvContent.setText(signature);
        } else if (userInfo.getGender() == 0) {
            mTvContent.setText("小姐姐你好呀！");
        }
        mTvInfo.setText(builder.toString());
    }

    /**
     * 分享到微信会话
     */
    public void shareToWxSession() {
        // A fresh API instance checks that WeChat is installed; if not, a toast is shown and
        // nothing is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        boolean appInstalled = api.isWXAppInstalled();

        if (!appInstalled) {
            ToastHelper.showBottom(activity,"您还未安装微信，无法使用微信分享！");
            return;
        }
        sendImageToWx(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWxTimeline() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        boolean appInstalled = api.isWXAppInstalled();

        if (!appInstalled) {
            ToastHelper.showBottom(activity, "您还未安装微信，无法使用微信分享！");
            return;
        }
        sendImageToWx(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享图片到QQ或QQ空间
     */
    public void shareImage(int whichPlatform) {
        shareImageTo(whichPlatform);
    }

    /**
     * view转图片
     */
    public final void cacheViewAsBitmap(View view) {
        // Drawing-cache settings are applied, but the bitmap itself comes from createViewBitmap
        // drawing onto its own canvas.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        shareBitmap = createViewBitmap(view);
        view.destroyDrawingCache();
        switch (shareType) {
            case 1:
                shareImage(0);
                break;
            case 2:
                shareImage(1);
                break;
            case 3:
                shareToWxSession();
                break;
            case 4:
                shareToWxTimeline();
                break;
            default:
                break;
        }
    }

    public Bitmap createViewBitmap(View v) {
        // Uses the current size, so the view must already be laid out; Bitmap.createBitmap throws
        // for a zero width or height, which is why layoutAndMeasure runs first.
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    public void layoutAndMeasure(View view, int width, int height) {
        // Width is fixed to the screen while height may shrink to the content; on a 1080x2340
        // screen the card is 1080px wide and at most 2340px tall, and the final layout uses those
        // measured bounds.
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        cacheViewAsBitmap(view);
    }

    /**
     * 发送图片到微信
     *
     * @param scene 会话状态
     */
    public final void sendImageToWx(int scene) {
        // The full bitmap goes into the image object and a 150x150 thumbnail, scaled without
        // keeping the aspect ratio, goes into thumbData.
        WXImageObject imgObj = new WXImageObject(shareBitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        int thumbSize = 150;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, thumbSize, thumbSize, true);
        shareBitmap.recycle();
        // bitmapToBytes recycles thumbBmp after compressing it, so it must not be used after this
        // line.
        msg.thumbData = bitmapToBytes(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        // The scene value picks chat or Moments; the request is sent through the wxApi created in
        // the constructor.
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * Compresses to PNG, whose format ignores the quality value, then recycles the input bitmap;
     * callers must not reuse the bitmap they pass.
     */
    public final byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        bitmap.recycle();
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final String buildTransactionId(String sign) {
        // Tag plus current milliseconds, e.g. "img" becomes "img" followed by the millisecond
        // value; a null tag gives the milliseconds alone.
        return null == sign ? String.valueOf(System.currentTimeMillis()) : sign + System.currentTimeMillis();
    }

    public final void shareImageTo(int whichPlatform) {
        // The file name is the current time in milliseconds with ".png", so each share writes a
        // new file in the external cache directory.
        final String imageName = System.currentTimeMillis() + ".png";
        //把view绘制到本地存储
        if (FileUtils2.saveBitmap(shareBitmap, AppConstants.EXTERNAL_CACHE_DIR, imageName, false)) {
            // If the save fails, imagePath keeps its earlier value, which may be null, and that
            // value is still passed to the SDK below.
            imagePath = AppConstants.EXTERNAL_CACHE_DIR + imageName;
        }

        Bundle params = new Bundle();
        // QQ gets a single local path under "imageLocalUrl"; Qzone gets a one-element list under
        // "imageUrl", each with its own req_type value.
        if (whichPlatform == 0) {
            params.putString("imageLocalUrl", imagePath);
            params.putInt("req_type", 5);
            tencent.shareToQQ(activity, params, uiListener);
        } else {
            params.putInt("req_type", 3);
            ArrayList<String> imageUrlList = new ArrayList<>();
            imageUrlList.add(imagePath);
            params.putStringArrayList("imageUrl", imageUrlList);
            tencent.publishToQzone(activity, params, uiListener);
        }
    }

    /**
     * Completion and cancel are ignored; errors are printed as JSON and warnings as their code,
     * both to standard output.
     */
    public final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {
            System.out.println("onWarning===" + JSON.toJSONString(e));
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {
            System.out.println("onWarning===" + i);
        }
    };
}
