package com.landavik.lanjingyu.activity;

import player.PlayerListener;
import app.rx.PhotoSubject;
import app.callback.ApiCallback;
import app.analytics.UmengAnalytics;
import app.api.ApiService;
import app.api.GlideImageEngine;
import app.callback2.AppBarStateListener;
import app.ui.AutoDismissDialog;
import app.ui.BlurDialog;
import app.ui.LoadingDialog;
import app.ui.UploadProgressDialog;
import app.user.UserManager;
import app.util.AppFeatureHelper;
import app.util.DisplayUtils;
import app.util.MessageUtils;
import app.util.PictureStyleHelper;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.util.UrlUtils;
import app.reactive.Disposable;
import app.reactive.DisposableContainer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.AppraiseAdapter;
import com.landavik.lanjingyu.bean.CheckPopupsBean;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserCenter;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.widget.AppraiseDialog;
import com.landavik.lanjingyu.widget.DisplayAccountDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PayDialog;
import com.landavik.lanjingyu.widget.PayVideoDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.PersonalDetailsShareDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import java.util.concurrent.TimeUnit;

/**
 * 用户详情
 */
public class PersonalDetailsActivity extends BaseActivity implements PlayerListener, PullLoadMoreRecyclerView.PullLoadMoreListener {


    public Runnable appraiseClickRunnable = new Runnable() {
        @Override
        public void run() {
            // The view may not be bound when the delayed post fires, so the click is skipped in
            // that case.
            if (mTvAppraise != null) {
                mTvAppraise.callOnClick();
            }
        }
    };




    /**
     * 页面来源入口
     */
    public int entrance;

    public int likeSource;


    public RelativeLayout headerLayout;
    public ImageView avatarView;


    public ImageView verifyIcon, vipIcon, goddessIcon;
    public int followCount;
    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserCenter userCenter = intent.getParcelableExtra("userCenter");
            // Replaces the current user with the one carried by the ".UserCenter" broadcast.
            userInfo = userCenter.getUserInfo();
        }
    };

    public PersonalDetailPayDialog accountShowDialog;

    public PersonalDetailPayDialog detailPayDialog;


    public PersonalDetailPayDialog goddessPayDialog;

    public LoadingDialog loadingDialog;

    public PayDialog payDialog;

    public DisplayAccountDialog displayAccountDialog;

    public PayVideoDialog payVideoDialog;


    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;

    @BindView(R.id.iv_account)
    public ImageView mIvAccount;

    @BindView(R.id.rv_appraise)
    public RecyclerView mRvAppraise;

    @BindView(R.id.iv_more)
    public ImageView mIvMore;

    @BindView(2131296765)
    public ImageView mIvBack;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_account)
    public LinearLayout mLlAccount;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    public PersonalDetailsShareDialog shareDialog;

    public int headerHeight = DisplayUtils.dp2px(100.0F);
    public DisposableContainer subscriptionManager;
    public PhotoSubject<Bundle> bundleSubject;
    public String avatarUrl;
    public boolean isAccountUnLock;
    public DetailBean detailBean;

    public int appraiseCount;
    public UserInfo userInfo;


    public LinearLayout bottomBar;
    public ImageView likeIcon;
    public TextView likeNumText;
    public boolean isLiked;

    public AppraiseDialog dialog_appraise;
    public AppraiseAdapter appraiseAdapter;
    public UploadProgressDialog pickerDialog;
    public MainDialog dialog;
    public MainDialog dialog_preview;
    public MainDialog bottomDialog;
    public BlurDialog dialog_coin_insufficient_qq;
    public AutoDismissDialog autoDismissDialog;

    public int clickedPosition;


    private void onAvatarClick(View view) {
        // Tapping before the detail has loaded only shows a toast.
        if (detailBean == null || detailBean.getUserInfo() == null) {
            ToastHelper.showBottom(App.getInstance(), "获取用户详情失败，无法操作");
            return;
        }
        logAction("个人详情-查看头像", 3405);
        UserInfo userInfo = detailBean.getUserInfo();
        // The blurred avatar is previewed when present, with the full avatar passed as the second
        // image.
        AlbumPreviewActivity.startImage(PersonalDetailsActivity.this,
                TextUtils.isEmpty(userInfo.getBlurAvatar()) ? userInfo.getAvatar() : userInfo.getBlurAvatar(),
                userInfo.getAvatar());
    }

    public final void requestAppointment() {
        // The second argument is 1 only when appraiseCount is exactly 3, otherwise 0.
        Disposable disposable = ApiService.getInstance().fetchAppointment(clickedPosition, appraiseCount == 3 ? 1 : 0).observe(new AppointmentItemConsumer(this), new ApiCallback("/c3/quvav/xpovwu") {
            @Override
            public void onFailure(ForestException errorInfo) {
                ToastHelper.showBottom(App.getInstance(), errorInfo.getMessage());
            }
        });
        subscriptionManager.add(disposable);
    }


    public final void onVideoClick() {
        if (detailBean == null) {
            return;
        }
        // Status 1 means the video is already viewable, so it plays directly without the payment
        // dialog.
        if (detailBean.getLookInfo().getVideoUseShowStatus() == 1) {
            AlbumPreviewActivity.startVideo(this, detailBean.getVideo().getVideoUrl());
            return;
        }
        if (payVideoDialog == null) {
            // The dialog and its order are built only on the first call; later calls reuse the
            // order priced from the detailBean loaded at that time.
            payVideoDialog = new PayVideoDialog(this, subscriptionManager);

            DetailBean.PaymentInfoBean.ContactBean videoChatMin = detailBean.getPaymentInfo().getGoddessVideo();
            RequestOrder requestOrder = new RequestOrder();
            requestOrder.setType(videoChatMin.getType());
            // The order carries the uid narrowed to int.
            requestOrder.setBuid((int) detailBean.getUserInfo().getUid());
            requestOrder.setAmount(videoChatMin.getCoinFee());
            payVideoDialog.bindOrder(detailBean.getUserInfo().getAvatar(), requestOrder,
                    (wxResultCode, type, msg) -> onVideoPayResult(wxResultCode, type, msg));
        }
        payVideoDialog.show();
    }


    public final void updateLikeState(boolean isSelect) {
        // The like state is kept in the bottom bar's tag so click handling can read the current
        // value.
        bottomBar.setTag(isSelect);
        if (isSelect) {
            likeIcon.setImageResource(R.mipmap.personal_detail_like_pre);
            likeNumText.setText(R.string.personal_detail_navi_like);
        } else {
            likeIcon.setImageResource(R.mipmap.personal_detail_like_nor);
            likeNumText.setText(R.string.personal_detail_navi_unlike);
        }


        // With genderFlag 0 the account button always turns into a like button; otherwise it does
        // so only when the WeChat switch is off, and its existing look is kept when the switch is
        // on.
        if (CityFragment.genderFlag == 0) {

            mLlAccount.setTag(isSelect);
            mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_like_bg);
            mTvAccount.setTextColor(ContextCompat.getColor(this, R.color.white));
            mIvAccount.setImageResource(R.mipmap.personal_detail_like);
            if (isSelect) {
                mTvAccount.setText(R.string.personal_detail_navi_like);
            } else {
                mTvAccount.setText(R.string.personal_detail_navi_unlike);
            }


        } else {
            if (!AppFeatureHelper.isWxSwitchEnabled()) {
                mLlAccount.setTag(isSelect);
                mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_like_bg);
                mTvAccount.setTextColor(ContextCompat.getColor(this, R.color.white));
                mIvAccount.setImageResource(R.mipmap.personal_detail_like);
                if (isSelect) {
                    mTvAccount.setText(R.string.personal_detail_navi_like);
                } else {
                    mTvAccount.setText(R.string.personal_detail_navi_unlike);
                }

            }
        }
        // The account button is made visible in every branch, even when its content was left
        // unchanged.
        mLlAccount.setVisibility(View.VISIBLE);


    }


    public final void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".UserCenter");
        registerReceiver(userCenterReceiver, intentFilter);
        bundleSubject = PhotoSubject.create();
        // Bundles are throttled for 500 ms before handleBundle runs, so bursts of updates do not
        // each trigger handling.
        Disposable disposable = bundleSubject.throttleWithTimeout(500L, TimeUnit.MILLISECONDS)
                .subscribe(bundle -> handleBundle(bundle));
        subscriptionManager.add(disposable);
        userInfo = UserManager.getInstance().getUser(PrefsStore.getLong2("uid", 0L));
        // Without the signed-in user nothing below is set up, but the receiver and the bundle
        // subscription registered above stay active.
        if (userInfo == null) {
            ToastHelper.showBottom(App.getInstance(), "数据错误");
            return;
        }
        appraiseAdapter = new AppraiseAdapter();

        mRvAppraise.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvAppraise.setAdapter(appraiseAdapter);


        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra("url");

        avatarUrl = UrlUtils.toFullUrl(avatarUrl);
        if (!TextUtils.isEmpty(avatarUrl)) {
            String name = MessageUtils.removeNewlines(intent.getStringExtra("name"));
            setAvatarAndNickname(avatarUrl, name);
        }

        entrance = intent.getIntExtra("eventCode", 0);
        followCount = entrance;
        // followCount keeps the raw eventCode, including -4, because it is copied before entrance
        // is remapped from -4 to 1; entrance is what the analytics event below reports.
        if (entrance == -4)
            entrance = 1;
        int uid = intent.getIntExtra("uid", 0);
        UmengAnalytics.reportEntryEvent("个人详情-查看", 3001, entrance, uid);
        loadDetailWithLoading(uid, 0x51);
        // The login city update applies only to users whose gender is 0.
        if (userInfo.getGender() == 0) {
            // 当天首次打开时更新登录城市
            if (MainActivity.isFirstOpenToday) {
                // The flag is cleared before the request so the login city is sent at most once
                // per app run; today's date is stored under a per-uid key.
                MainActivity.isFirstOpenToday = false;
                ApiService.getInstance().updateLoginCityGender(userInfo.getGender());
                PrefsStore.putString2("isTodayFirst" + userInfo.getUid(), MainActivity.todayDateString);
            }
        }
        boolean autoAppraise = intent.getBooleanExtra("mIsAppraise",false);
        if (autoAppraise) {
            // Opens the appraise flow one second after launch by simulating a tap on mTvAppraise,
            // so the screen is laid out and the detail request has had time to start.
            mLlContent.postDelayed(appraiseClickRunnable, 1000);
        }
        likeSource = intent.getIntExtra("startCode", -1);
        // Start code 115 marks the account as already unlocked for this visit.
        if (likeSource == 115) {
            isAccountUnLock = true;
        }

    }

    public final void showAppraiseDialog() {
        if (detailBean == null) {
            return;
        }
        if (dialog_appraise == null) {
            dialog_appraise = new AppraiseDialog(this, detailBean);
            dialog_appraise.setSuccessListener(() -> onAppraiseDone());
        }
        // The dialog is created once and reused, but it gets the latest detail on every call; a
        // dialog already showing is refreshed rather than shown again.
        dialog_appraise.updateDetail(detailBean);
        if (dialog_appraise.isShowing())
            return;
        dialog_appraise.show();

    }

    @Override
    public void initImmersionBar() {

        ImmersionBar mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false);


        mImmersionBar.init();
    }


    public final void setupAppBarScroll() {
        // The toolbar fade completes at 60% of the header height; headerHeight is 100dp converted
        // to pixels.
        int offsetLimit = (int) (headerHeight * 0.6);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener(offsetLimit) {
            @Override
            public void onStateChanged(AppBarStateListener.State state) {

            }

            @Override
            public void onOffsetChanged2(int verticalOffset) {
                if (verticalOffset <= offsetLimit) {
                    // Fraction of the scroll limit, used as the blend ratio from transparent to
                    // white. Example: with a 300 px header the limit is 180, so an offset of 90
                    // gives 0.5, a half-opaque white toolbar.
                    float value = (float) verticalOffset / offsetLimit;

                    if (CityFragment.genderFlag == 1) {

                        mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), value));
                        mIvBack.setImageResource(R.mipmap.btn_fanhui);
                        mIvMore.setImageResource(R.mipmap.brn_gengduo);
                    } else {
                        mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), value));
                        mIvBack.setImageResource(R.mipmap.btn_fanhui);
                        mIvMore.setImageResource(R.mipmap.brn_gengduo);
                    }

                    mTvTitle.setTextColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.color_black_333333), value));
                } else {

                    if (CityFragment.genderFlag == 1) {
                        mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), 1));
                        mIvBack.setImageResource(R.mipmap.arrow_left_no_padding);
                        mIvMore.setImageResource(R.mipmap.btn_detail_more);
                    } else {
                        mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), 1));
                        // Past the limit the toolbar is fully opaque white and the back and more
                        // icons switch to their collapsed-state images.
                        mIvBack.setImageResource(R.mipmap.arrow_left_no_padding);
                        mIvMore.setImageResource(R.mipmap.btn_detail_more);
                    }

                    mTvTitle.setTextColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.color_black_333333), 1));
                }
                // setImageAlpha takes 0–255, so the avatar fades with the raw offset only while
                // the offset is within that range.
                if (CityFragment.genderFlag == 1 && verticalOffset <= 255) {
                    mIvAvatar.setImageAlpha(verticalOffset);
                }
            }
        });

        avatarView.setOnClickListener(this::onAvatarClick);

        bottomBar.setOnClickListener(this::onBottomBarClick);
    }

    /**
     * Dismisses each dialog this screen may have opened, so none is left attached when the screen
     * goes away.
     */
    public final void releaseDialogs() {
        dismissDialog(dialog_preview);
        dismissDialog(dialog_coin_insufficient_qq);
        dismissDialog(accountShowDialog);
        dismissDialog(detailPayDialog);
        dismissDialog(goddessPayDialog);
        dismissDialog(payDialog);
        dismissDialog(displayAccountDialog);
        dismissDialog(pickerDialog);
        dismissDialog(dialog);
        dismissDialog(shareDialog);
        dismissDialog(loadingDialog);
        dismissDialog(autoDismissDialog);
        dismissDialog(bottomDialog);
    }

    public final void updateUserBadges() {
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getGender() == 1) {
            // Verification and goddess badges apply only to gender 1 users, and the verified badge
            // is the only one that responds to taps.
            if (userInfo.getVerifyStatus() == 0) {
                verifyIcon.setImageResource(R.mipmap.icon_no_verify);
            } else {
                verifyIcon.setImageResource(R.mipmap.user_verify_icon);
                verifyIcon.setOnClickListener(this::onOnlineClick);
            }

            if (userInfo.getGoddessStatus() == 1) {
                goddessIcon.setVisibility(View.VISIBLE);
            } else {
                goddessIcon.setVisibility(View.GONE);
            }

        }
        // The VIP badge is only ever made visible here, never hidden.
        if (userInfo.getIsVip() == 1) {
            vipIcon.setVisibility(View.VISIBLE);
        }
    }

    public final void openChatActivity(CheckPopupsBean checkTimeBean) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(checkTimeBean));
        // The unlock flag is handed to the chat screen once and then cleared, so a later chat
        // opened from here starts with it false unless it is set again.
        intent.putExtra("isUnlockAccount", isLiked);
        intent.putExtra("uid", detailBean.getUserInfo().getUid());
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        // The detail is reloaded before leaving so this screen shows current data when the user
        // returns from the chat.
        loadDetailWithLoading(getIntent().getIntExtra("uid", 0), 0x54);
        startActivity(intent);
        isLiked = false;
    }

    public final void openPictureSelector() {
        // Exactly one image is picked; the result comes back under request code 188.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(188);
    }

    public final void addToBlacklist(int detailUid) {
        Disposable disposable = ApiService.getInstance().addBlacklist(detailUid).observe(new AddBlacklistConsumer(this), new ApiCallback("/c3/kzpi/nuvml") {
            @Override
            public void onFailure(ForestException errorInfo) {
                String message = errorInfo.getMessage();
                // Falls back to a fixed message when the server error has no text.
                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "拉黑失败，请重试" : message);
            }
        });
        subscriptionManager.add(disposable);
    }

}
