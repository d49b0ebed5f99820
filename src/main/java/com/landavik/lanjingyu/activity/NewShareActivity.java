/*
 * Builds an invite to share to WeChat, either as a web-page link or as one of several generated
 * poster images shown in a swiping banner. onCreate binds the views, sets up the banner over the
 * shared bitmaps list and requests the share config. Its callback fills in the share text and URL,
 * then renders one offscreen poster view per image URL and captures each into bitmaps, handing the
 * list to the banner once all are captured. The selected banner page, tracked in currentPosition,
 * is what an image share sends. Resuming after a pause checks an "is_share" preference and may
 * fetch a share reward, shown in a dialog.
 */
package com.landavik.lanjingyu.activity;

import app.config.AppConstants;

import app.util.QrCodeUtils;
import app.util.ToastHelper;
import app.util.PrefsStore;
import app.util.ScreenUtils;

import com.bumptech.glide.request.transition.Transition;

import android.content.Intent;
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
import com.landavik.lanjingyu.adapter.banner.ShareImageAdapter;
import com.landavik.lanjingyu.bean.GlobalBean;
import com.landavik.lanjingyu.bean.ShareRewardBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.AdvertisingDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import com.bumptech.glide.request.target.CustomTarget;

import app.api.ApiService;
import network.ApiCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NewShareActivity extends BaseActivity {
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    /**
     * Set true by onPause and never cleared, so the first onResume after creation skips the reward
     * check and every later resume runs it.
     */
    public boolean paused;
    /**
     * Null until the config request succeeds; prepareSharePosters and buildSharePoster read it, so
     * they run only from that callback.
     */
    public GlobalBean.ShareConfigBean shareConfig;
    public int shareType = 0;//0网页 1图片
    /**
     * Defaults for the web-page share; non-empty title, content and URL from the config replace
     * them, and they stay if the request fails.
     */
    public String shareTitle = "探颜";
    public String shareContent = "遇见，美好时光";
    public String posterUrl = "https://images.example/banner/159426459771.png";
    public String shareUrl = "http://api.example/invite.html";
    /**
     * Sends every share request; shareToFriendCircle makes its own instance only to check that the
     * app is installed.
     */
    public IWXAPI wxApi;
    /**
     * Index of the selected banner page, kept by the page listener, and used to pick the poster
     * from bitmaps.
     */
    public int currentPosition = 0;
    /**
     * Captured posters, also the banner adapter's data list; recycled in onDestroy.
     */
    public List<Bitmap> bitmaps;
    /**
     * URLs to render, main poster first; its size tells addPosterBitmap when every poster has been
     * captured.
     */
    public List<String> imageUrls;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_share);
        // Binding must come before mTxtTitle and mBanner are used below.
        ButterKnife.bind(this);
        // Both lists must exist before initBanner hands bitmaps to the adapter and before the
        // config callback fills them.
        imageUrls = new ArrayList<>();
        bitmaps = new ArrayList<>();
        mTxtTitle.setText(R.string.share);
        paused = false;
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        initBanner();
        setupViews();
        // Started last, after the banner exists, because its callback ends in addPosterBitmap
        // feeding mBanner.
        fetchShareConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory of every captured poster; nothing may draw these bitmaps
        // afterwards.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) bitmap.recycle();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // False only on the first resume after creation, so the check runs only when coming back
        // from another screen such as the share page.
        if (paused) {
            boolean isShare = PrefsStore.getBooleanOrFalse("is_share");
            // fetchShareReward clears the flag first, so one true value leads to a single request.
            if (isShare) fetchShareReward();
        }
    }

    @OnClick({R.id.ll_friend_circle, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_friend_circle:
                // A tap before any poster is captured, or on a null slot, is ignored.
                if (bitmaps.size() > 0 && bitmaps.get(currentPosition) != null) {
                    openShareFuncPage();
                    // Reset before sharing, so a reward is fetched only if something sets the flag
                    // true again before this activity resumes.
                    PrefsStore.putBoolean2("is_share", false);
                    shareToFriendCircle();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    public final void setupViews() {
    }

    public final void initBanner() {
        mBanner.addBannerLifecycleObserver(this)
                .setAdapter(new ShareImageAdapter(bitmaps), false)
                .setIndicator(new CircleIndicator(this), false);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // Locale.US keeps a dot as the decimal separator so Float.parseFloat can read the rounded
        // text back.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String proportion = decimalFormat.format((float) screenWidth / (float) screenHeight);
        float p = Float.parseFloat(proportion);
        int padding = 8;
        // The width-to-height ratio is rounded to two decimals: 1080x1920 gives 0.56, so padding =
        // (int)(430*0.56 - 193.5) = 47, while 1080x2340 gives 0.46, not above 0.47, and keeps
        // padding 8.
        if (p > 0.47) {
            padding = (int) (430.0f * p - 193.5);
        }
        mBanner.setBannerGalleryEffect(padding, 10, .88f);
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Read by the share-button check and by the image branch of shareToWeChat.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 分享到朋友圈
     */
    public void shareToFriendCircle() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!api.isWXAppInstalled()) {
            ToastHelper.showBottom(this, "您还未安装微信，无法使用微信分享！");
            return;
        }
        // The timeline scene posts to the friend circle; whether a link or an image is sent
        // depends on shareType.
        shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    public final void shareToWeChat(int scene) {
        // Type 0 sends a link card with the title, content and URL; any other type sends the
        // selected poster image.
        if (shareType == 0) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = shareTitle;
            msg.description = shareContent;
            // The logo is decoded fresh for each share and recycled by bitmapToBytes once encoded.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            msg.thumbData = bitmapToBytes(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        } else {

            Bitmap image;
            if (bitmaps.size() > 0 && bitmaps.get(currentPosition) != null) {
                image = bitmaps.get(currentPosition);


                // The full poster is sent as the image and is not recycled, since it is still the
                // banner's data.
                WXImageObject imgObj = new WXImageObject(image);
                final WXMediaMessage wxMsg = new WXMediaMessage();
                wxMsg.mediaObject = imgObj;

                //设置缩略图
                image = bitmaps.get(currentPosition);
                int width = 150;
                Bitmap tmb = Bitmap.createScaledBitmap(image, width, width, true);
                //将图像文件转换为byte数组
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                tmb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                //判断图像文件大小,如果大于40k则需要压缩
                int len = baos.toByteArray().length / 1024;
                // Shrinks the square thumbnail by 10 px per pass until its PNG size in whole KB is
                // 40 or less; e.g. 52 KB at 150 px retries at 140, then 130, and so on. len is
                // rounded down, so anything under 41*1024 bytes passes.
                while (len > 40) {
                    baos.reset();
                    width = width - 10;
                    tmb = Bitmap.createScaledBitmap(image, width, width, true);
                    tmb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    len = baos.toByteArray().length / 1024;
                }
                // Encodes the final thumbnail again and recycles it.
                wxMsg.thumbData = bitmapToBytes(tmb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = appendTimestamp("img");
                req.message = wxMsg;
                req.scene = scene;
                wxApi.sendReq(req);
            }
        }
    }

    /**
     * Returns the tag followed by the current millisecond timestamp, e.g. "img" becomes img plus
     * the digits of currentTimeMillis, which makes each request id distinct; a null tag yields the
     * digits alone.
     */
    public final String appendTimestamp(String transaction) {
        long timestamp = System.currentTimeMillis();
        if (transaction == null) {
            return String.valueOf(timestamp);
        }
        return transaction + timestamp;
    }

    /**
     * PNG is lossless, so the quality argument has no effect; with isNeedRecycle the bitmap is
     * recycled right after encoding and the caller must not use it again.
     */
    public final byte[] bitmapToBytes(Bitmap bitmap, boolean isNeedRecycle) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (isNeedRecycle) bitmap.recycle();

        byte[] result = outputStream.toByteArray();
        // Closing a ByteArrayOutputStream has no effect on the array already copied; any exception
        // is only printed.
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void openShareFuncPage() {
        // Started before the share request, so this activity pauses and its next onResume runs the
        // reward check.
        Intent intent = new Intent(this, ShareFuncActivity.class);
        startActivity(intent);
    }


    /**
     * 获取分享文本
     */
    public final void fetchShareConfig() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("getPhoto", 1);
        // The empty onError swallows failures, leaving the default text and URL and no posters in
        // the banner.
        Disposable d = ApiService.getInstance().fetchShareConfig(params).subscribe
                (new ShareConfigCallback(this), new ApiCallback("/c3/vmowcwof/ztvip-rcpicwpb") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });
        requestManager.add(d);
    }

    /**
     * Static, holding only a weak reference, so a pending request does not keep a finished
     * activity reachable; a collected activity or a null result makes it do nothing.
     */
    public static class ShareConfigCallback implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<NewShareActivity> activityRef;

        public ShareConfigCallback(NewShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean o) {
            if (activityRef != null && activityRef.get() != null) {
                NewShareActivity activity = activityRef.get();
                if (o == null) return;
                activity.shareConfig = o;
                // 0：网页分享 1：图片分享
                if (o.getViewType() == 0) {
                    activity.shareType = 0;
                } else {
                    activity.shareType = 1;
                }
                // Empty or null fields keep the current values.
                if (!TextUtils.isEmpty(o.getTitle())) {
                    activity.shareTitle = o.getTitle();
                }
                if (!TextUtils.isEmpty(o.getContent())) {
                    activity.shareContent = o.getContent();
                }
                if (!TextUtils.isEmpty(o.getImg_url())) {
                    activity.posterUrl = o.getImg_url();
                }
                long userId = PrefsStore.getLong2("uid", 0L);
                // The user id is 0 when none is stored; a config url U becomes U?shareUid=42 for
                // user 42.
                String option = "?shareUid=" + userId;
                if (!TextUtils.isEmpty(o.getUrl())) {
                    activity.shareUrl = o.getUrl() + option;
                }
                // Runs only while the activity is still reachable, and after shareConfig is set
                // just above.
                activity.prepareSharePosters();
            }
        }
    }

    public final void prepareSharePosters() {
        // Both lists are cleared, so a repeated config response rebuilds the set instead of
        // appending to it.
        imageUrls.clear();
        bitmaps.clear();
        // The main poster is always index 0; a photo entry is added only when its fileType is
        // exactly "image".
        imageUrls.add(shareConfig.getPoster());
        for (GlobalBean.ShareConfigBean.PhotoListBean photoListBean : shareConfig.getPhotoList()) {
            if (photoListBean.getFileType().equals("image")) {
                imageUrls.add(photoListBean.getImgUrl());
            }
        }
        // Each build finishes asynchronously, so captures arrive in whatever order the image loads
        // complete.
        for (int i = 0; i < imageUrls.size(); i++) {
            buildSharePoster(i, imageUrls.get(i), shareConfig);
        }
    }

    public void buildSharePoster(int position, String posterUrl, GlobalBean.ShareConfigBean shareConfigBean) {
        // Inflated without a parent, so it is never attached to a window and is laid out by hand
        // in renderPosterView.
        View view = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        final ImageView iv_shareCode = view.findViewById(R.id.iv_shareCode);
        final ImageView iv_bg = view.findViewById(R.id.iv_bg);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        final TextView tv_name = view.findViewById(R.id.tv_name);
        final TextView tv_code = view.findViewById(R.id.tv_code);

        // The name text is set only when a logo URL exists; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(shareConfigBean.getImg_url())) {
            tv_name.setText(shareConfigBean.getPosterContent());
        }
        //生二维码
        Bitmap bitmap = QrCodeUtils.createQrCode(shareConfigBean.getUrl(), 300, 300, null, AppConstants.EXTERNAL_CACHE_DIR);
        // Only the first poster shows the invite code line.
        if (position == 0) {
            tv_code.setVisibility(View.VISIBLE);
        } else {
            tv_code.setVisibility(View.GONE);
        }
        tv_code.setText("邀请码：" + shareConfigBean.getInviteCode());
        iv_shareCode.setImageBitmap(bitmap);

        // The screen size in pixels sets the offscreen render width and the maximum height.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Without a logo URL, the poster renders at once with the layout's logo.
        if (TextUtils.isEmpty(shareConfigBean.getImg_url())) {
            renderPosterView(position, view, iv_bg, posterUrl, dm.widthPixels, dm.heightPixels);
            return;
        }
        // The poster is rendered once the logo is in, so the capture includes it; a failed load
        // renders it with the layout's own logo.
        Glide.with(this).asBitmap().load(shareConfigBean.getImg_url()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                iv_logo.setImageBitmap(resource);
                renderPosterView(position, view, iv_bg, posterUrl, dm.widthPixels, dm.heightPixels);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                renderPosterView(position, view, iv_bg, posterUrl, dm.widthPixels, dm.heightPixels);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * 展示奖励
     */
    public final void showRewardDialog(ShareRewardBean shareRewardBean) {
        // Both friend-circle preferences are cleared before the image loads, so the reward is
        // shown at most once per flag even if the load fails.
        PrefsStore.putBoolean2("is_need_share_friend_circle", false);
        PrefsStore.putString2("share_friend_circle_txt", "");
        // Loads with this activity, so a load still running when it is destroyed is cleared. The
        // dialog appears only if the poster image loads; a failure shows nothing.
        Glide.with(this).asBitmap().load(shareRewardBean.getPoster()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                AdvertisingDialog advertisingDialog = new AdvertisingDialog(NewShareActivity.this);
                advertisingDialog.setAdImage(resource);
                // Taps on the dialog image do nothing.
                advertisingDialog.setClickListener(view -> {
                });
                advertisingDialog.show();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    public final void fetchShareReward() {
        // Cleared before the request, so later resumes do not repeat it whether or not the request
        // succeeds; failures are swallowed by the empty onError.
        PrefsStore.putBoolean2("is_share", false);
        Disposable d = ApiService.getInstance().fetchShareReward().subscribe
                (new ShareRewardCallback(this), new ApiCallback("/c3/vmowcwof/ztvip-be-zkmmpzz") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });
        requestManager.add(d);
    }

    /**
     * Uses a weak reference as ShareConfigCallback does; the dialog appears only while the
     * is_need_share_friend_circle preference is true.
     */
    public static class ShareRewardCallback implements Consumer<ShareRewardBean> {
        public WeakReference<NewShareActivity> activityRef;

        public ShareRewardCallback(NewShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ShareRewardBean o) {
            if (activityRef != null && activityRef.get() != null) {
                NewShareActivity activity = activityRef.get();
                if (o == null) return;
                if (PrefsStore.getBoolean2("is_need_share_friend_circle", false)) {
                    activity.showRewardDialog(o);
                }
            }
        }
    }

    /**
     * The first layout gives the detached view bounds; measuring at exact screen width and at most
     * screen height, then laying out to the measured size, sets the size captureView uses. The
     * background is loaded into imageView before the capture.
     */
    public void renderPosterView(final int position, final View view, final ImageView imageView, String posterUrl, int width, int height) {
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // With no background URL, the poster is captured over the layout's own background.
        if (TextUtils.isEmpty(posterUrl)) {
            addPosterBitmap(position, view);
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(posterUrl)
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed background load falls back to a bundled image, so the
                            // poster is still captured and the count can still reach
                            // imageUrls.size().
                            imageView.setImageResource(R.mipmap.default_avatar);
                            addPosterBitmap(position, view);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                            addPosterBitmap(position, view);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

        }
    }

    public final void addPosterBitmap(final int position, final View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = captureView(view);
        // Poster 0 goes to the front, so it stays first even if it finishes after the others.
        if (position == 0) {
            bitmaps.add(0, bitmap);
        } else {
            bitmaps.add(bitmap);
        }
        view.destroyDrawingCache();
        // The banner gets the list only once every URL has produced a bitmap, so a partial set is
        // never shown.
        if (bitmaps.size() == imageUrls.size()) {
            if (mBanner != null) {
                mBanner.setDatas(bitmaps);
            }
        }
    }

    /**
     * Renders the view over a white fill into a new ARGB_8888 bitmap of its laid-out size, so
     * transparent areas come out white; the view needs nonzero width and height, or createBitmap
     * throws.
     */
    public Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }
}
