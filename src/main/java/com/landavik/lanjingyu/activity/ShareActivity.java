/*
 * Builds an invite poster and shares it, as either a link or an image, to the WeChat timeline.
 * onCreate calls loadData, whose ShareConfigConsumer copies the server config into the share
 * fields and calls refreshShareView. That fills the on-screen views, and renderPoster then builds
 * an off-screen copy, lays it out at screen size, waits for the background image and captures it
 * into shareBmp. The friend-circle button clears the "is_share" flag and calls WXShare, which
 * sends shareUrl when type is 0 and shareBmp otherwise. When the page resumes after a pause with
 * "is_share" true, shareFriendCircle requests a reward, and ShareRewardConsumer shows it only
 * while "is_need_share_friend_circle" is true.
 */
package com.landavik.lanjingyu.activity;

import app.util.ImageLoader;
import app.util.PrefsStore;
import app.util.QrCodeUtils;
import app.util.ToastHelper;

import app.api.ApiService;
import network.ApiCallback;
import app.config.AppConstants;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.GlobalBean;
import com.landavik.lanjingyu.bean.ShareRewardBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.AdvertisingDialog;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import com.bumptech.glide.request.target.CustomTarget;

import io.reactivex.functions.Consumer;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {

    /**
     * Assigned by ShareActivity_ViewBinding during ButterKnife.bind in onCreate; refreshShareView
     * fills the last five of these.
     */
    @BindView(R.id.tv_content)
    public TextView mTxtTitle;
    @BindView(R.id.iv_shareCode)
    public ImageView mIvShareCode;
    @BindView(R.id.iv_bg)
    public ImageView wmIvBg;
    @BindView(R.id.iv_logo)
    public ImageView wmIvLogo;
    @BindView(R.id.tv_name)
    public TextView wmTvName;
    @BindView(R.id.tv_code)
    public TextView wmTvCode;

    /**
     * Defaults used when the share config leaves a value empty; ShareConfigConsumer overwrites
     * each one only with a non-empty value.
     */
    public String shareTitle = "探颜";
    public String shareDescription = "遇见，美好时光";
    public String shareDefaultImage = "https://images.example/banner/159426459771.png";
    public String shareUrl = "http://share.example/invite.html";
    /**
     * Captured poster; null until cacheView runs, so an image share before capture sends nothing.
     * Recycled in onDestroy.
     */
    public Bitmap shareBmp;
    /**
     * Set from the config's viewType: 0 stays 0 and any other value becomes 1, which selects the
     * image branch in sendToWeChat.
     */
    public int type = 0; // 0为链接类型。1为图片类型
    public GlobalBean.ShareConfigBean configBean;
    public List<String> images;
    /**
     * Set by onPause so that onResume checks the share flag only after the user has left this page
     * and come back.
     */
    public boolean isPause = false;
    /**
     * Created in onCreate before loadData; every request from sendToWeChat goes through this
     * instance.
     */
    public IWXAPI api;

    @Override
    public void initImmersionBar() {
        // Content draws under a transparent status bar with dark icons, since fitsSystemWindows is
        // false.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(19)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * 分享到微信
     */
    public void WXShare() {
        // This separate instance is only used for the install check; the send itself goes through
        // the api field.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        boolean wxAppInstalled = msgApi.isWXAppInstalled();
        if (!wxAppInstalled) {
            ToastHelper.showBottom(this, "您还未安装微信，无法使用微信分享！");
            return;
        }

        // Always targets the timeline scene; sendToWeChat takes the scene so other targets could
        // reuse it.
        sendToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 按分享类型发送到微信的指定场景
     */
    public final void sendToWeChat(int scene) {
        // Link branch: the thumbnail is the app logo decoded from resources, and bmpToByteArray
        // recycles it after compressing.
        if (type == 0) { // 链接类型
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareDescription;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            msg.thumbData = bmpToByteArray(thumb, true);
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Transaction tag is the type name followed by the current millisecond count, so two
            // sends in different milliseconds get different tags.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        } else { // 图片类型
            // Image branch gives up without any message if the poster has not been captured yet,
            // for example while the background image is still loading.
            if (shareBmp == null) {
                return;
            }
            WXImageObject imageObject = new WXImageObject(shareBmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            // 设置缩略图
            Bitmap thumb = Bitmap.createScaledBitmap(shareBmp, 150, 150, true);
            // Thumbnail is shareBmp scaled to exactly 150 by 150 pixels, whatever the poster's
            // aspect ratio.
            msg.thumbData = bmpToByteArray(thumb, true);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        }
    }

    /**
     * 切换为二进制
     */
    public final byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes as lossless PNG, so the quality argument of 100 has no effect. When needRecycle
        // is true the bitmap is recycled after encoding and the caller must not draw it again.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null type yields the bare millisecond count.
     */
    public final String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 将视图截取为分享图片
     */
    public final void cacheView(View v) {
        // Turns on a white, high-quality drawing cache, takes the capture through captureView onto
        // a new bitmap, then frees the cache.
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        v.setDrawingCacheBackgroundColor(Color.WHITE);
        shareBmp = captureView(v);
        v.destroyDrawingCache();
    }

    /**
     * 截取屏幕中的视图
     */
    public Bitmap captureView(View v) {
        // The bitmap matches the view's current size, so a view not yet laid out (width or height
        // 0) makes createBitmap throw.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The white fill means transparent areas of the poster come out white rather than black in
        // the shared image.
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the title is set, and api must exist before loadData so that
        // a later share can use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        images = new ArrayList<>();
        mTxtTitle.setText(R.string.share);
        isPause = false;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        initViews();
        loadData();
    }

    public final void initViews() {

    }

    /**
     * 弹框提示奖励内容
     */
    public final void alertShareReward(ShareRewardBean rewardBean) {
        // Both flags are cleared before the poster loads, so a later reward response does not open
        // the dialog again.
        PrefsStore.putBoolean2("is_need_share_friend_circle", false);
        PrefsStore.putString2("share_friend_circle_txt", "");
        // Loaded with this activity, so the request is tied to its lifecycle and a load still
        // running when it is destroyed is cleared. A failed load shows nothing.
        Glide.with(this)
                .asBitmap()
                .load(rewardBean.getPoster())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        AdvertisingDialog adDialog = new AdvertisingDialog(ShareActivity.this);
                        adDialog.setAdImage(resource);
                        adDialog.setClickListener(v -> {
                        });
                        adDialog.show();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * 分享奖励
     */
    public final void shareFriendCircle() {
        // The flag is cleared before the request, so each return from sharing asks for the reward
        // at most once.
        PrefsStore.putBoolean2("is_share", false);
        Disposable tmp = ApiService.getInstance().fetchShareReward()
                .subscribe(
                        new ShareRewardConsumer(this),
                        new ApiCallback("/c3/vmowcwof/ztvip-be-zkmmpzz")
                        {
                            @Override
                            public void onError(ForestException e) {
                            }
                        }
                );
        // Kept in the inherited disposable container with the other requests of this page.
        disposable.add(tmp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the captured poster is recycled here; the QR bitmaps are held by image views.
        if (shareBmp != null) {
            shareBmp.recycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs both a previous pause and the stored flag; a first resume after onCreate never
        // requests the reward.
        if (isPause && PrefsStore.getBooleanOrFalse("is_share")) { // 回到当前页面
            shareFriendCircle();
        }
    }

    public final void loadData() {
        // Sent empty; the TreeMap keeps any keys added later in sorted order.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        Disposable tmp = ApiService.getInstance().fetchShareConfig(params)
                .subscribe(
                        new ShareConfigConsumer(this),
                        new ApiCallback("/c3/vmowcwof/ztvip-rcpicwpb") {
                            @Override
                            public void onError(ForestException e) {
                            }
                        }
                );
        disposable.add(tmp);
    }

    public final void refreshShareView() {
        // configBean is non-null here because the consumer returns early on a null bean. Logo and
        // name are set only when the logo URL is present.
        if (!TextUtils.isEmpty(configBean.getImg_url())) {
            // 设置logo
            Glide.with(this).load(configBean.getImg_url()).into(wmIvLogo);
            // 设置名称
            wmTvName.setText(configBean.getPosterContent());
        }
        //二维码
        Bitmap qrImage = QrCodeUtils.createQrCode(configBean.getUrl(), 300, 300, null, AppConstants.EXTERNAL_CACHE_DIR);
        // 邀请Code
        wmTvCode.setText("邀请码：" + configBean.getInviteCode());
        // The QR code encodes configBean.getUrl() without the shareUid suffix that
        // ShareConfigConsumer adds to shareUrl.
        mIvShareCode.setImageBitmap(qrImage);
        //背景
        ImageLoader.loadIcon(this, configBean.getPoster(), wmIvBg);

        // The visible views are never captured; the shared image comes from a separate copy built
        // by renderPoster.
        renderPoster(configBean);
    }

    /**
     * 渲染海报
     */
    public void renderPoster(GlobalBean.ShareConfigBean configBean) {
        // Screen size in pixels bounds the off-screen poster: its width is fixed to the screen
        // width and its height is capped at the screen height.
        LayoutInflater mInflater = LayoutInflater.from(ShareActivity.this);
        WindowManager manager = getWindowManager();
        DisplayMetrics mMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(mMetrics);
        int width = mMetrics.widthPixels;
        int height = mMetrics.heightPixels;
        // Inflated with no parent, so it is never attached to the window and must be measured and
        // laid out by hand before drawing.
        View view = mInflater.inflate(R.layout.view_share, null);
        // These locals shadow the bound fields and refer to the off-screen copy, which gets the
        // same logo, name, QR code and invite code.
        ImageView mIvShareCode = view.findViewById(R.id.iv_shareCode);
        //背景
        ImageView wmIvBg = view.findViewById(R.id.iv_bg);
        // 设置logo
        ImageView wmIvLogo = view.findViewById(R.id.iv_logo);
        //名称
        TextView wmTvName = view.findViewById(R.id.tv_name);
        // 邀请Code
        TextView wmTvCode = view.findViewById(R.id.tv_code);

        if (!TextUtils.isEmpty(configBean.getImg_url())) {
            // 设置logo
            Glide.with(this).load(configBean.getImg_url()).into(wmIvLogo);
            // 设置名称
            wmTvName.setText(configBean.getPosterContent());
        }
        //二维码
        Bitmap qrImage = QrCodeUtils.createQrCode(configBean.getUrl(), 300, 300, null, AppConstants.EXTERNAL_CACHE_DIR);
        wmTvCode.setText("邀请码：" + configBean.getInviteCode());
        mIvShareCode.setImageBitmap(qrImage);

        layoutAndCachePoster(view, wmIvBg, configBean.getPoster(), width, height);
    }

    /**
     * 布局和缓存海报
     */
    public void layoutAndCachePoster(View view, final ImageView wmIvBg, String posterUrl, int width, int height) {
        // A first layout at screen size, then a measure with exact width and height at most the
        // screen height, then a second layout at the measured size. For example, on a 1080x2340
        // screen with content 1800 tall, the poster becomes 1080x1800.
        view.layout(0, 0, width, height);//四个参数分别是四个方向的偏移值
        /**
         * 宽度模式有3种
         * UNSPECIFIED=0  父元素不对子元素施加任何束缚，子元素可以得到任意想要的大小
         * EXACTLY=1073741824  父控件为子控件指定确切的大小，子控件将被赠与这些边界,这就相当于match_parent或者精确值
         * AT_MOST=-2147483648   子控件至多达到指定大小的值。相当于wrap_content
         * */
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Without a poster URL the capture happens at once. Otherwise it waits for Glide; a failed
        // load captures the poster without a background, and a cleared load captures nothing.
        if (TextUtils.isEmpty(posterUrl)) {
            cacheView(view);
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(posterUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            wmIvBg.setImageBitmap(resource);
                            cacheView(view);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            cacheView(view);
                        }
                    });
        }

    }

    @OnClick({R.id.iv_back, R.id.ll_friend_circle})
    public void onViewClicked(View v) {
        // Back calls onBackPressed; the friend-circle entry clears the share flag and starts the
        // WeChat share.
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.ll_friend_circle) {
            PrefsStore.putBoolean2("is_share", false);
            WXShare();
        }
    }

    /**
     * Holds the activity weakly, so a response arriving after the page is gone is dropped instead
     * of keeping the activity alive.
     */
    public static class ShareConfigConsumer implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<ShareActivity> weakReference;

        public ShareConfigConsumer(ShareActivity homeActivity) {
            weakReference = new WeakReference(homeActivity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean configBean) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            ShareActivity activity = weakReference.get();
            if (configBean == null) {
                return;
            }
            activity.configBean = configBean;
            // Any non-zero viewType becomes 1, so only the values 0 and 1 ever reach sendToWeChat.
            if (configBean.getViewType() == 0) {
                activity.type = 0;
            } else {
                activity.type = 1;
            }
            if (!TextUtils.isEmpty(configBean.getTitle())) { // title
                activity.shareTitle = configBean.getTitle();
            }
            if (!TextUtils.isEmpty(configBean.getContent())) { // description
                activity.shareDescription = configBean.getContent();
            }
            if (!TextUtils.isEmpty(configBean.getImg_url())) {
                activity.shareDefaultImage = configBean.getImg_url();
            }
            final String shareUid = "?shareUid=" + PrefsStore.getLong2("uid", 0L);
            if (!TextUtils.isEmpty(configBean.getUrl())) { // url
                activity.shareUrl = configBean.getUrl() + shareUid;
            }
            activity.refreshShareView();
        }
    }

    /**
     * Drops the reward if the activity is gone or the bean is null, and shows it only while the
     * stored flag asks for it.
     */
    public static class ShareRewardConsumer implements Consumer<ShareRewardBean> {
        public WeakReference<ShareActivity> weakReference;

        public ShareRewardConsumer(ShareActivity homeActivity) {
            weakReference = new WeakReference(homeActivity);
        }

        @Override
        public void accept(ShareRewardBean rewardBean) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            ShareActivity activity = weakReference.get();
            if (rewardBean == null) {
                return;
            }
            if (PrefsStore.getBoolean2("is_need_share_friend_circle", false)) {
                activity.alertShareReward(rewardBean);
            }
        }
    }
}
