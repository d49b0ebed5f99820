/*
 * Bottom-sheet dialog that shares either a web page link or a generated poster image to WeChat
 * chat, WeChat Moments, QQ or Qzone. The constructor wires the four share buttons and the cancel
 * button, and builds the share link and texts from stored preferences and an optional JSON share
 * config. For image sharing, showPoster or buildPoster must run first: they inflate a poster
 * layout and load images with Glide. Only after that do they snapshot the laid-out view into
 * shareBitmap, which both share paths read. Each share button sends its request and then closes
 * the dialog.
 */
package app.ui;

import app.config.AppConstants;

import app.util.DisplayUtils;
import app.util.FileUtils2;
import app.util.PrefsStore;
import app.util.QrCodeUtils;
import app.util.ToastHelper;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.GlobalBean;

import com.bumptech.glide.request.target.CustomTarget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class ShareDialog extends Dialog {
    /**
     * Called from sendToWechat before a WeChat request is built; QQ and Qzone shares never notify
     * it.
     */
    public interface ShareListener {
        void onShared();
    }

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public Activity activity;
    public View contentView;
    public ShareListener shareListener;
    public Tencent tencent;
    /**
     * Both share paths treat any value other than 0 as an image share.
     */
    public int shareType = 0;// 0是图文，1是图片

    public String shareTitle = "探颜";
    public String shareContent = "遇见，美好时光";
    /**
     * Set by snapshotView and stays null until a poster has been rendered; an image share to
     * WeChat then sends nothing.
     */
    public Bitmap shareBitmap;
    public String shareImageUrl = "https://images.example/banner/159426459771.png";
    public String shareUrl = "http://share.example/invite.html";
    /**
     * Path of the last PNG saved for a QQ image share, kept so that the next share can delete it.
     */
    public String imagePath;

    public final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int i) {
        }
    };
    public IWXAPI wxApi;

    public ShareDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        }
        activity = context;
        // The third argument is a provider authority built from the app package name.
        tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext(), activity.getPackageName() + ".provider");
        // sendToWechat sends through this instance; the share methods create separate instances
        // only to check that WeChat is installed.
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);

        contentView.findViewById(R.id.btn_wechat).setOnClickListener(this::onWechatClick);
        contentView.findViewById(R.id.btn_friends).setOnClickListener(this::onMomentsClick);
        contentView.findViewById(R.id.btn_qq).setOnClickListener(this::onQqClick);
        contentView.findViewById(R.id.btn_qZone).setOnClickListener(this::onQZoneClick);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        //设置dialog显示的位置和动画
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.main_menu_anim_style);  //添加动画

        //设置窗体大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
        //读取配置
        String inviteCode = "?shareUid=" + PrefsStore.getLong2("uid", 0L);
        // The invite query is appended to the default link; a stored config with a title later
        // replaces the link with its own url plus the same query.
        shareUrl = shareUrl + inviteCode;
        String shareConfig = PrefsStore.getString2("shareConfig", "");
        // An empty or missing config keeps the default title, text, image url and link.
        if (!TextUtils.isEmpty(shareConfig)) {
            GlobalBean.ShareConfigBean shareConfigBean = JSON.parseObject(shareConfig, GlobalBean.ShareConfigBean.class);
            applyShareConfig(shareConfigBean, inviteCode);
        }
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void shareToQq(int qqType) {
        shareToQqOrQzone(qqType);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * OnClick
     */
    private void onQqClick(View v) {
        // The argument selects QQ (0) or Qzone (1); whether a link or an image is sent still comes
        // from the shareType field.
        shareToQq(0);
        dismiss();
    }

    private void onMomentsClick(View v) {
        shareToMoments();
        // The dialog closes whether or not a request was sent, including when WeChat is not
        // installed.
        dismiss();
    }

    private void onQZoneClick(View v) {
        shareToQq(1);
        dismiss();
    }

    private void onWechatClick(View v) {
        shareToWechat();
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public void shareToWechat() {
        // This API instance is used only for the install check; if WeChat is missing, a toast is
        // shown and nothing is sent.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.showBottom(activity, "您还未安装微信，无法使用微信分享！");
            return;
        }
        sendToWechat(SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToMoments() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.showBottom(activity, "您还未安装微信，无法使用微信分享！");
            return;
        }
        // WXSceneTimeline targets Moments, while shareToWechat uses WXSceneSession for a chat.
        sendToWechat(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享到QQ（0）或QQ空间（1）
     */
    public final void shareToQqOrQzone(int shareType) {
        Bundle params = new Bundle();
        // The parameter shareType picks QQ or Qzone, while this.shareType picks link or image; the
        // two must not be confused when editing.
        if (this.shareType == 0) {
            // For a link share, the title, summary and target link go into the bundle under the QQ
            // SDK's keys.
            params.putInt("req_type", 1);
            params.putString("title", shareTitle);
            params.putString("summary", shareContent);
            params.putString("targetUrl", shareUrl);
        } else {
            // A timestamped name gives each image share its own file; the previous file is deleted
            // here, once its share has been handed off.
            try {
                if (!TextUtils.isEmpty(imagePath)) {
                    FileUtils2.deleteFile(new File(imagePath));
                }
            } catch (Exception ex) {

            }
            // A share made at millisecond time 1000, for example, saves 1000.png in the external
            // cache directory.
            String name = System.currentTimeMillis() + ".png";
            boolean b = FileUtils2.saveBitmap(shareBitmap, AppConstants.EXTERNAL_CACHE_DIR, name, false);
            if (b) {
                // imagePath is updated only when saving succeeds.
                imagePath = AppConstants.EXTERNAL_CACHE_DIR + name;
            }
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", imagePath);
        }

        if (shareType == 0) {
            tencent.shareToQQ(activity, params, qqListener);
        } else {
            if (this.shareType == 0) {
                tencent.shareToQzone(activity, params, qqListener);
            } else {
                // A Qzone image share changes the request type and also passes the image as a
                // one-element list under imageUrl.
                params.putInt("req_type", 3);
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(imagePath);
                params.putStringArrayList("imageUrl", imgs);
                tencent.publishToQzone(activity, params, qqListener);
            }

        }
    }

    public final void sendToWechat(int scene) {
        // The listener fires before anything is sent, even when the image branch then returns
        // early because no bitmap exists.
        if (shareListener != null) {
            shareListener.onShared();
        }
        if (shareType == 0) {
            WXWebpageObject shareObj = new WXWebpageObject();
            shareObj.webpageUrl = shareUrl;

            WXMediaMessage msg = new WXMediaMessage(shareObj);
            msg.title = shareTitle;
            msg.description = shareContent;

            // The app logo is decoded on each link share to serve as the thumbnail; compressToPng
            // recycles it afterwards.
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_logo);
            msg.thumbData = compressToPng(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the kind tag followed by the current time in milliseconds, so
            // each request gets a new id.
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        } else {
            if (shareBitmap == null) {
                return;
            }
            // The full snapshot is sent as the image itself, and a scaled copy is compressed
            // separately below.
            WXImageObject imgObj = new WXImageObject(shareBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // 生成150x150的缩略图
            Bitmap thumb = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
            // The field keeps the bitmap so a later image share can use it again.
            msg.thumbData = compressToPng(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("img");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

    public void loadPosterImage(View contentView, ImageView target, final String url, int width, int height) {
        // The view is laid out at full size, measured with an exact width and an at-most height,
        // then laid out again at the measured size. This gives the poster real dimensions before
        // it is drawn; for example, on a 1080 x 2340 screen it ends up exactly 1080 wide and at
        // most 2340 high.
        contentView.layout(0, 0, width, height);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        // Without a background url the snapshot is taken at once; otherwise it is taken when Glide
        // either loads the image or fails. shareBitmap is therefore set later, not by the time
        // this method returns.
        if (TextUtils.isEmpty(url)) {
            snapshotView(contentView);
            return;
        }
        Glide.with(activity)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The loaded background is set on the image view before the snapshot so
                        // that it appears in the bitmap.
                        target.setImageBitmap(resource);
                        snapshotView(contentView);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        snapshotView(contentView);
                    }
                });

    }

    @Override
    public void dismiss() {
        // Checks isDestroyed only, so the dialog is still dismissed while the activity
        // is finishing.
        if (activity != null && !activity.isDestroyed()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        // Showing is skipped for a finishing or destroyed activity and when the dialog is already
        // visible.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    public void applyShareConfig(GlobalBean.ShareConfigBean shareConfigBean, String inviteCode) {
        // Nothing is replaced unless the config has a non-empty title; then the text, image url
        // and link are all taken from it, even where they are empty.
        if (shareConfigBean != null) {
            if (!TextUtils.isEmpty(shareConfigBean.getTitle())) {
                shareTitle = shareConfigBean.getTitle();
                shareContent = shareConfigBean.getContent();
                shareImageUrl = shareConfigBean.getImg_url();
                shareUrl = shareConfigBean.getUrl() + inviteCode;
            }
        }
    }

    public void applyConfig(GlobalBean.ShareConfigBean shareConfigBean) {
        // An empty invite code leaves the config url without a shareUid query.
        applyShareConfig(shareConfigBean, "");
    }

    public void showPoster(String url, GlobalBean.ShareConfigBean shareConfigBean) {
        // An empty url does nothing, so no poster and no shareBitmap are produced.
        if (!TextUtils.isEmpty(url)) {
            buildPoster(url, shareConfigBean);
        }
    }

    public void buildPoster(final String url, GlobalBean.ShareConfigBean shareConfigBean) {
        // This poster layout is separate from the dialog's own view; it is never added to a window
        // and is drawn off screen by snapshotView.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_share, null);
        ImageView iv_shareCode = contentView.findViewById(R.id.iv_shareCode);
        ImageView target = contentView.findViewById(R.id.iv_bg);
        ImageView iv_logo = contentView.findViewById(R.id.iv_logo);
        TextView tv_name = contentView.findViewById(R.id.tv_name);
        TextView tv_code = contentView.findViewById(R.id.tv_code);
        // The poster caption is set only when the config has an image url; shareConfigBean must
        // not be null here.
        if (!TextUtils.isEmpty(shareConfigBean.getImg_url())) {
            tv_name.setText(shareConfigBean.getPosterContent());
        }

        // The QR code encodes the passed url at 300 x 300.
        Bitmap qrBitmap = QrCodeUtils.createQrCode(url, 300, 300, null, AppConstants.EXTERNAL_CACHE_DIR);
        tv_code.setText("邀请码：" + shareConfigBean.getInviteCode());
        iv_shareCode.setImageBitmap(qrBitmap);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The screen size bounds the poster: the width is used exactly and the height as a
        // maximum.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // With an image url, the logo is loaded first and the poster continues from either Glide
        // callback; the return keeps the direct call below from rendering a second time.
        if (!TextUtils.isEmpty(shareConfigBean.getImg_url())) {
            Glide.with(activity)
                    .asBitmap()
                    .load(shareConfigBean.getImg_url())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            iv_logo.setImageBitmap(resource);
                            loadPosterImage(contentView, target, shareConfigBean.getPoster(), width, height);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            loadPosterImage(contentView, target, shareConfigBean.getPoster(), width, height);
                        }
                    });
            return;
        }
        loadPosterImage(contentView, target, shareConfigBean.getPoster(), width, height);
    }

    public final byte[] compressToPng(Bitmap source) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 以PNG格式、质量100压缩
        source.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The source is recycled after compression, so callers must pass a bitmap they no longer
        // need.
        source.recycle();
        byte[] result = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the bytes already copied out stay
            // valid.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public final void snapshotView(View contentView) {
        // 开启View的缓存功能
        contentView.setDrawingCacheEnabled(true);
        // 设置View缓存的质量，这里是高
        contentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Sets a white cache background; viewToBitmap also fills the bitmap with white itself.
        contentView.setDrawingCacheBackgroundColor(Color.WHITE);
        // The result replaces shareBitmap, which both share paths read for image shares.
        shareBitmap = viewToBitmap(contentView);
        contentView.destroyDrawingCache();
    }

    // 将View绘制到白底的Bitmap上
    public Bitmap viewToBitmap(View rootView) {
        // The view must already be laid out, because a zero width or height makes
        // Bitmap.createBitmap throw.
        final int width = rootView.getWidth();
        final int height = rootView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        rootView.layout(0, 0, width, height);
        rootView.draw(canvas);
        return bitmap;
    }

    public final String appendTimestamp(String transaction) {
        // A null tag yields only the millisecond time.
        return null == transaction ? String.valueOf(System.currentTimeMillis()) :
                transaction + System.currentTimeMillis();
    }

}
