/*
 * Shows one photo of a preview pager and controls how it may be seen, depending on showType and
 * the photo's look, type and fire flags. newInstance packs the photo, viewing user, fee and head
 * URL into arguments, and onCreate reads them back. createView binds the views, then loadPhoto
 * picks a loading path and overlay. Long press, tap, the progress bar's callback and handleEvent
 * change photoInfo and call loadPhoto again or load the full image directly. Each load goes
 * through PhotoLoadTarget, which hides the spinner and, for event-driven loads, removes the mask
 * and starts the countdown.
 */
package com.landavik.lanjingyu.fragment;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.ImageViewTarget;

import app.util.ImageLoader;
import app.util.Logger;
import app.util.AppFeatureHelper;
import app.config.AppConstants;
import app.analytics.UmengAnalytics;
import app.callback2.StateListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.widget.CircleTextProgressbar;
import com.landavik.lanjingyu.widget.NumberAnimTextView;

import java.lang.ref.WeakReference;

public class AlbumPhotoFragment extends BaseAlbumFragment {

    private static final String TAG = "AlbumPhotoFragment";

    @BindView(R.id.photo_view)
    public PhotoView mPhotoView;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.layout_loading)
    public ProgressBar mLayoutLoading;
    @BindView(R.id.layout_red_envelope)
    public LinearLayout mLayoutRedEnvelope;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_money)
    public NumberAnimTextView mTvMoney;
    @BindView(R.id.layout_mask)
    public View mLayoutMask;
    @BindView(R.id.iv_type)
    public ImageView mIvType;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_vip)
    public TextView mTvVip;
    @BindView(R.id.progressbar)
    public CircleTextProgressbar mProgressbar;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    /**
     * Holds the flags that every branch of loadPhoto reads; handleEvent replaces it and copies it
     * back into the arguments.
     */
    public PhotoInfo photoInfo;
    public long previewId;
    public int showType;
    public UserInfo user;
    public float fee;
    public String headUrl;
    public StateListener listener; // 添加监听器引用
    /**
     * Set on long press from photoInfo's URL and written back into photoInfo when the countdown
     * ends or a tap stops it, before loadPhoto runs again.
     */
    public String currentUrl;
    public RequestOptions requestOptions;
    public Unbinder unbinder;
    /**
     * Never put in the arguments and only set by handleEvent, so it starts false and an unseen
     * type 1 photo shows the envelope overlay until a payment event arrives.
     */
    public boolean alreadyPaid;

    public AlbumPhotoFragment() {
    }

    /**
     * The keys written here must match the ones onCreate reads; previewId and alreadyPaid are not
     * passed and are filled in later.
     */
    public static AlbumPhotoFragment newInstance(PhotoInfo photoInfo, int showType, UserInfo user, float fee, String headUrl) {
        AlbumPhotoFragment fragment = new AlbumPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("photo", photoInfo);
        bundle.putParcelable("user", user);
        bundle.putInt("show_type", showType);
        bundle.putFloat("fee", fee);
        bundle.putString("head", headUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement StateListener, or attaching fails with a
        // RuntimeException; the tap, long-press and click handlers report through it.
        if (context instanceof StateListener) {
            listener = (StateListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            photoInfo = arguments.getParcelable("photo");
            showType = arguments.getInt("show_type");
            user = arguments.getParcelable("user");
            fee = arguments.getFloat("fee");
            headUrl = arguments.getString("head");
        }
        // 初始化requestOptions
        if (photoInfo != null && photoInfo.getIsHead() == 1) {
            // 头像图片
            requestOptions = ImageLoader.defaultAvatarOptions();
        } else {
            // Non-head photos show the error drawable when loading fails and skip Glide's memory
            // cache; head photos use the shared avatar options instead.
            requestOptions = RequestOptions.errorOf(R.mipmap.icon_jzsb)
                    .skipMemoryCache(true);
        }
        // previewId stays 0 unless the host is an AlbumPreviewActivity; it is only sent with the
        // red envelope click event.
        if (activity instanceof AlbumPreviewActivity) {
            previewId = ((AlbumPreviewActivity) activity).buid;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_album_photo, container, false);
        // Binding has to happen before loadPhoto and setupListeners, because both use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        loadPhoto();
        setupListeners();
        return view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {

    }

    /**
     * Returns early when detached, because Glide.with(this) needs a live host; the spinner is
     * shown before each load and PhotoLoadTarget hides it.
     */
    public final void loadPhoto() {
        if (getActivity() == null) {
            return;
        }
        // Any showType other than 2 loads the full URL with the narrow URL as a thumbnail and
        // shows no overlay.
        if (showType != 2) {
            // 正常 加载比较小的图
            mLayoutLoading.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(photoInfo.getUrl())
                    .thumbnail(Glide.with(this)
                            .load(photoInfo.getImgNarrowUrl()))
                    .apply(requestOptions)
                    .into(new PhotoLoadTarget(mPhotoView, this, -1));
        } else {
            // 复合
            int isLook = photoInfo.getIsLook();
            // The checks run in a fixed order: seen, then unpaid red envelope, then unseen fire,
            // then plain. For example, isLook 0, type 1, fire 1 with alreadyPaid false takes the
            // envelope branch, so the fire overlay and countdown stay hidden until payment.
            int type = photoInfo.getType(); // 0正常 1红包
            int fire = photoInfo.getFire(); // 0否 1是阅后即焚
            // 已看 提前加载
            if (isLook == 1) {
                // When this helper returns true, a seen photo is shown in full with no overlay and
                // no tip.
                if (AppFeatureHelper.isAlwaysAllowed()) {
                    //不需要考虑可查看的条件
                    mLayoutLoading.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(photoInfo.getUrl())
                            .apply(requestOptions)
                            .into(new PhotoLoadTarget(mPhotoView, this, -1));
                    return;
                }
                //需要进一步判断
                mLayoutLoading.setVisibility(View.VISIBLE);
                // A seen photo otherwise shows only its blurred image, with a 0.2 size thumbnail
                // of the same blur URL, under a grey mask and the burned label.
                Glide.with(this)
                        .load(photoInfo.getImgBlurUrl())
                        .thumbnail(Glide.with(this)
                                .load(photoInfo.getImgBlurUrl())
                                .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));
                mTvType.setVisibility(View.VISIBLE);
                mTvType.setText("照片已焚毁");
                mIvType.setVisibility(View.VISIBLE);
                mLayoutMask.setBackgroundColor(AppConstants.COLOR_GREY);
                mLayoutMask.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.mipmap.album_preview_gone);
                // The tip and button depend on gender, verifyStatus and isVip. Gender 0 without
                // VIP is asked to open VIP and is logged; gender 1 not at status 2 is asked to
                // verify; gender 1 at status 2 without VIP is asked to open VIP; every other case
                // hides both.
                if (user.getGender() == 0 && user.getIsVip() != 1) {
                    // 非会员
                    UmengAnalytics.reportSimpleEvent("阅后即焚-引导付费弹窗",
                            80201);
                    UmengAnalytics.reportUmengSimpleEvent(activity, "fire_pay_view");
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTip.setText("会员可延长查看时间长达6秒");
                    mTvVip.setVisibility(View.VISIBLE);
                    mTvVip.setText("开通会员");
                } else if (user.getGender() == 1) {
                    if (user.getVerifyStatus() != 2) {
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.setText("会员可延长查看时间长达6秒");
                        mTvVip.setVisibility(View.VISIBLE);
                        mTvVip.setText("马上去认证");
                    } else {
                        // 审核通过
                        if (user.getIsVip() != 1) {
                            // 审核通过 非会员
                            mTvTip.setVisibility(View.VISIBLE);
                            mTvTip.setText("会员可延长查看时间长达6秒");
                            mTvVip.setVisibility(View.VISIBLE);
                            mTvVip.setText("开通会员");
                        } else {
                            // 审核通过 会员
                            mTvTip.setVisibility(View.GONE);
                            mTvVip.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 其他情况 隐藏
                    mTvTip.setVisibility(View.GONE);
                    mTvVip.setVisibility(View.GONE);
                }
                return;
            }
            // 红包照片
            if (type == 1 && !alreadyPaid) {
                // Shows the blurred image, the sender's head and the fee under the primary-colour
                // mask; the clear image comes later through handleEvent case 0.
                mLayoutLoading.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(photoInfo.getImgBlurUrl())
                        .thumbnail(Glide.with(this)
                                .load(photoInfo.getImgBlurUrl())
                                .apply(RequestOptions.sizeMultiplierOf(0.2f))) // 缩略图，显示模糊图
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));
                // 加载头像 显示头像 未支付显示模糊图
                Glide.with(this)
                        .load(headUrl)
                        .apply(ImageLoader.defaultAvatarOptions())
                        .into(mIvHead);
                // 显示金额
                mLayoutRedEnvelope.setVisibility(View.VISIBLE);
                // The fee is cut to an int before animating from 0, so a fee of 12.9 shows as 12.
                mTvMoney.animateNumber("0", String.valueOf((int) fee));
                mLayoutMask.setBackgroundColor(AppConstants.COLOR_PRIMARY);
                mLayoutMask.setVisibility(View.VISIBLE);
                return;
            }
            // 阅后即焚未看
            if (fire == 1) {
                // An unseen fire photo is either shown in full when the helper allows it, or
                // blurred with a hold-to-view tip and an armed countdown.
                if (AppFeatureHelper.isAlwaysAllowed()) {
                    //不需要考虑可查看的条件
                    mLayoutLoading.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(photoInfo.getUrl())
                            .apply(requestOptions)
                            .into(new PhotoLoadTarget(mPhotoView, this, -1));
                    return;
                }
                mLayoutLoading.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(photoInfo.getImgBlurUrl())
                        .thumbnail(Glide.with(this)
                                .load(photoInfo.getImgBlurUrl())
                                .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));
                mLayoutRedEnvelope.setVisibility(View.GONE);
                mTvType.setVisibility(View.VISIBLE);
                mTvType.setText("阅后即焚照片");
                mIvType.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.mipmap.album_preview_fire);
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText("按住屏幕查看");
                mLayoutMask.setBackgroundColor(AppConstants.COLOR_ACCENT);
                mLayoutMask.setVisibility(View.VISIBLE);
                if (user.getGender() == 0) {
                    // Both gender branches set the same values: VIP users get 6000 ms with max 60,
                    // others 2000 ms with max 20, which is 100 ms per unit of max in both cases.
                    mProgressbar.setTimeMillis(user.getIsVip() == 1 ? 6000 : 2000);
                    mProgressbar.setMax(user.getIsVip() == 1 ? 60 : 20);
                } else {
                    mProgressbar.setTimeMillis(user.getIsVip() == 1 ? 6000 : 2000);
                    mProgressbar.setMax(user.getIsVip() == 1 ? 60 : 20);
                }
                // When the reported total falls to 0 or below, the photo is marked seen, its URL
                // is restored from the long press, and loadPhoto reruns, which now takes the seen
                // branch.
                mProgressbar.setProgressListener(0, (progress, total) -> {
                    if (total <= 0) {
                        // 进度结束
                        setPagerEnabled(true);
                        photoInfo.setIsLook(1);
                        photoInfo.setUrl(currentUrl);
                        loadPhoto();
                    }
                });
                return;
            }
            // 正常情况 阅后即焚已看
            mLayoutLoading.setVisibility(View.VISIBLE);
            // Reached for unseen, non-fire photos and for paid red envelopes; it clears any mask
            // left from an earlier branch.
            Glide.with(this)
                    .load(photoInfo.getUrl())
                    .thumbnail(Glide.with(this)
                            .load(photoInfo.getImgNarrowUrl()))
                    .apply(requestOptions)
                    .into(new PhotoLoadTarget(mPhotoView, this, -1));
            mLayoutMask.setVisibility(View.GONE);
        }
    }

    /**
     * Skips everything when no view is bound; it is called once, from createView, after loadPhoto.
     */
    public final void setupListeners() {
        if (mPhotoView == null) {
            return;
        }
        // 单击
        mPhotoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                setPagerEnabled(true);
                // 停止进度条
                if (photoInfo.getFire() == 1) {
                    // Only when stop reports true is the photo burned: it is marked seen and
                    // reloaded with the saved URL.
                    if (mProgressbar != null && mProgressbar.stop()) {
                        // 焚毁照片
                        photoInfo.setIsLook(1);
                        photoInfo.setUrl(currentUrl);
                        loadPhoto();
                    }
                }
                ComponentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Every tap closes the preview after any burning, whatever the photo's state.
                activity.onBackPressed();
            }
        });
        mPhotoView.setOnLongClickListener(v -> {
            // Paging is turned off before any check, so it stays off even when the method returns
            // false; a tap or the end of the countdown turns it back on.
            setPagerEnabled(false);
            if (showType != 2) return false;
            if (photoInfo == null) return false;
            // Viewing starts only for an unseen fire photo that is not an unpaid red envelope. It
            // hides the labels, saves the URL and asks the host through onBuffer; the full image
            // then arrives through handleEvent.
            if (photoInfo.getIsLook() != 1
                    && photoInfo.getFire() == 1
                    && !(photoInfo.getType() == 1 && !alreadyPaid)) {
                if (mIvType != null)
                    mIvType.setVisibility(View.GONE);
                if (mTvType != null)
                    mTvType.setVisibility(View.GONE);
                if (mTvTip != null)
                    mTvTip.setVisibility(View.GONE);
                currentUrl = photoInfo.getUrl();
                if (listener != null) {
                    listener.onBuffer((int) photoInfo.getPhotoId());
                }
                return true;
            }
            // In any other case a long press on a showType 2 photo stops the countdown and still
            // consumes the event.
            if (mProgressbar != null)
                mProgressbar.stop();
            return true;
        });
        // 未看的红包照片，播放金额动画
        if (showType == 2
                && photoInfo.getType() == 1
                && photoInfo.getIsLook() != 1) {
            // Unseen red envelope photos play the fee animation once the view is built;
            // setUserVisibleHint plays it again each time the page becomes visible.
            mTvMoney.playAnimation();
        }
    }

    /**
     * Only acts when the host is an AlbumPreviewActivity; any other host keeps its paging
     * unchanged.
     */
    public final void setPagerEnabled(boolean enabled) {
        if (activity instanceof AlbumPreviewActivity) {
            ((AlbumPreviewActivity) activity).mViewPager.setPagerEnabled(enabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleEvent(int what, Bundle bundle) {
        // photoInfo and alreadyPaid are replaced from the bundle before the switch, so this holds
        // for any what value, including ones with no case.
        photoInfo = bundle.getParcelable("photoInfo");
        alreadyPaid = bundle.getBoolean("alreadyPaid", false);
        switch (what) {
            case 2:
                // Case 2 marks the photo seen and loads it with target position 2, so
                // PhotoLoadTarget removes the mask and starts the countdown once the image
                // arrives.
                if (photoInfo == null || getActivity() == null) return;
                int isShow = photoInfo.getIsShow();
                photoInfo.setIsLook(1);
                // 立即开始请求大图加载 焚毁照片
                mLayoutLoading.setVisibility(View.VISIBLE);
                String url = photoInfo.getUrl();
                // An isShow of 0 loads the bundled icon_mgnr drawable instead of the photo URL;
                // case 0 does the same.
                Glide.with(this)
                        .load(isShow == 0 ? R.mipmap.icon_mgnr : url)
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, 2));
                break;
            case 0:
                if (photoInfo == null || getActivity() == null) return;
                int isShow2 = photoInfo.getIsShow();
                // 红包照片
                mLayoutRedEnvelope.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.VISIBLE);
                // Case 0 hides the envelope and loads the image with position 0; the countdown
                // then starts only when the photo is also a fire photo.
                Glide
                        .with(this)
                        .load(isShow2 == 0 ? R.mipmap.icon_mgnr
                                : photoInfo.getUrl())
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, 0));
                break;
            case 1:
                // Case 1 simply reruns loadPhoto with the new photoInfo and alreadyPaid.
                loadPhoto();
                break;
        }
        // 将修改的内容更新到Bundle中
        Bundle arguments = getArguments();
        // Saving the updated photo back into the arguments lets a recreated fragment's onCreate
        // start from its new state instead of the state it was created with.
        if (arguments != null && photoInfo != null) {
            arguments.putParcelable("photo", photoInfo);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached host from being held; handlers that run later
        // call listener without a null check, except the long press.
        listener = null;
    }

    @OnClick({R.id.tv_vip, R.id.send_red_envelope})
    public void onViewClicked(View view) {
        // The tv_vip branch repeats the gender, verifyStatus and isVip checks of loadPhoto, so
        // each label leads to its matching action, onOpenVip or onEnd; a verified VIP of gender 1
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_vip:
                // 阅后即焚-开通会员
                if (user.getGender() == 0 && user.getIsVip() != 1) {
                    // 非会员
                    listener.onOpenVip();
                } else if (user.getGender() == 1) {
                    if (user.getVerifyStatus() != 2) {
                        listener.onEnd();
                    } else {
                        // 审核通过
                        if (user.getIsVip() != 1) {
                            // 审核通过 非会员
                            listener.onOpenVip();
                        }
                    }
                }
                break;
            case R.id.send_red_envelope:
                UmengAnalytics.reportEntryEvent("红包相片弹窗-发红包",
                        6283,
                        1, previewId);
                // The photo id is cut to an int before it is passed to the host.
                listener.onSeek((int) photoInfo.getPhotoId());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            if (mPhotoView != null) {
                // The Glide request is cleared and the view tree released before unbinding; any
                // exception here is ignored so teardown still goes on.
                Glide.with(this).clear(mPhotoView);
                // 释放View树
                releaseViewTree(mFlContent);
            }
        } catch (Exception e) {
            // ignore
        }
        // The progress bar must be stopped before unbind, because ButterKnife sets bound fields to
        // null and this check would then skip it.
        if (mProgressbar != null) {
            mProgressbar.stop();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Recursively detaches background drawable callbacks from the view and its children, then
     * empties each ViewGroup, so no drawable keeps a reference to removed views.
     */
    public final void releaseViewTree(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViewTree(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.debug(TAG, "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // 如果fragment可见且视图已创建，才开始动画
        if (isVisibleToUser
                && showType == 2
                && photoInfo.getType() == 1
                && photoInfo.getIsLook() != 1) {
            // This hint can arrive before views are bound or after unbind, so mTvMoney may be null
            // here.
            if (mTvMoney != null)
                mTvMoney.playAnimation();
        }
    }

    /**
     * Glide target shared by every load in this fragment; position is -1 for plain loads and 0 or
     * 2 for loads made from handleEvent.
     */
    public static class PhotoLoadTarget extends ImageViewTarget<Drawable> {
        /**
         * A weak reference keeps a pending Glide request from holding a destroyed fragment;
         * callbacks do nothing to the fragment once it is gone.
         */
        public WeakReference<AlbumPhotoFragment> fragmentRef;
        public int position;

        public PhotoLoadTarget(ImageView imageView, AlbumPhotoFragment fragment, int position) {
            super(imageView);
            fragmentRef = new WeakReference<>(fragment);
            this.position = position;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (fragmentRef != null && fragmentRef.get() != null) {
                final AlbumPhotoFragment fragment = fragmentRef.get();
                // On failure the base class shows the error drawable and only the spinner is
                // hidden, so any mask stays visible.
                fragment.mLayoutLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void setResource(@Nullable Drawable resource) {
            // A null resource leaves the view and spinner as they were.
            if (resource != null) {
                PhotoView imageView = (PhotoView) getView();
                imageView.setImageDrawable(resource);
                if (fragmentRef != null && fragmentRef.get() != null) {
                    AlbumPhotoFragment fragment = fragmentRef.get();
                    fragment.mLayoutLoading.setVisibility(View.GONE);
                    // Position -1 changes nothing beyond hiding the spinner, while 0 and 2 remove
                    // the mask; 2 always starts the countdown and 0 only for fire photos.
                    switch (position) {
                        case -1:
                            // 正常
                            break;
                        case 0:
                            // 红包照片
                            fragment.mLayoutMask.setVisibility(View.GONE);
                            if (fragment.photoInfo.getFire() == 1) {
                                fragment.mProgressbar.start();
                            }
                            break;
                        case 2:
                            // 焚毁照片
                            fragment.mLayoutMask.setVisibility(View.GONE);
                            fragment.mProgressbar.start();
                            break;
                    }
                }
            }
        }
    }
}
