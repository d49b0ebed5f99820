package com.landavik.lanjingyu.activity;

import player.PlayerListener;

import app.api.ApiCallback;

import app.login.NimLoginHelper;

import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.analytics.UmengAnalytics;

import app.component.DetailComponent;
import app.event.BundleHandler;
import app.pay.PayManager;
import app.user.UserRepository;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.AlbumAdapter;
import com.landavik.lanjingyu.adapter.AppraiseAdapter;
import com.landavik.lanjingyu.adapter.DynamicAdapter;
import com.landavik.lanjingyu.adapter.UserBaseInfoAdapter;
import com.landavik.lanjingyu.adapter.UserLabelAdapter;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.ResponseOrder;
import com.landavik.lanjingyu.bean.UserCenter;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.CheckPopupBean;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.fragment.PersonalInfoFragment;
import com.landavik.lanjingyu.widget.AppraiseDialog;
import com.landavik.lanjingyu.widget.DisplayAccountDialog;
import com.landavik.lanjingyu.widget.FemaleStatusDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PayDialog;
import com.landavik.lanjingyu.widget.PayVideoDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.PersonalDetailsShareDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import app.callback2.CancelableProgress;

import app.ui.LoadingDialog;
import app.ui.UploadProgressDialog;
import app.ui.AutoDismissDialog;
import app.ui.BlurDialog;

public class PersonalDetailsActivity extends BaseActivity implements PlayerListener, PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    public AppraiseAdapter appraiseAdapter;
    public BlurDialog pickerDialog;
    public DynamicAdapter dynamicAdapter;
    public PayVideoDialog payVideoDialog;
    public FrameLayout flVideo;
    public int appraiseCount;
    public PersonalInfoFragment personalInfoFragment;
    public int clickedPosition;
    public LinearLayout llHeaderInfo;
    public TextView tvNickname;
    public ImageView ivVip;
    public ImageView ivGender;
    public ImageView ivRealPerson;
    public boolean isBlacklisted;
    public MainDialog photoRequestDialog;
    public List<String> extraLabels;
    public MainDialog bottomDialog;
    public DisplayAccountDialog accountDialog;
    public ImageView ivGoddess;
    public AutoDismissDialog autoDismissDialog;
    public FemaleStatusDialog femaleStatusDialog;
    public LinearLayout llBottomBar;
    public PersonalDetailPayDialog chatPayDialog;
    public TextView tvAge;
    public ImageView ivOnline;
    public PersonalDetailsShareDialog shareDialog;
    public int dynamicCount;
    public TextView tvCity;
    @BindView(R.id.iv_tip)
    public ImageView ivTip;
    @BindView(R.id.ll_base_info)
    public LinearLayout llBaseInfo;
    @BindView(R.id.ll_look_wx)
    public LinearLayout llLookWx;
    @BindView(R.id.ll_personal_label)
    public LinearLayout llPersonalLael;
    @BindView(R.id.ll_tip_view)
    public LinearLayout llTipView;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.fl_top)
    public FrameLayout mFlTop;
    @BindView(R.id.iv_account)
    public ImageView mIvAccount;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(2131296765)
    public ImageView mIvBack;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.layout_album_mask)
    public LinearLayout mLayoutAlbumMask;
    @BindView(R.id.layout_black)
    public TextView mLayoutBlack;
    @BindView(R.id.layout_content)
    public View mLayoutContent;
    @BindView(R.id.layout_limit)
    public View mLayoutLimit;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;
    @BindView(R.id.ll_account)
    public LinearLayout mLlAccount;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.ll_viewPagerContent)
    public LinearLayout mLlViewPagerContent;
    @BindView(R.id.pm_recyclerView)
    public PullLoadMoreRecyclerView mPmRecyclerView;
    @BindView(2131297313)
    public RecyclerView mRecycler;
    @BindView(R.id.rl_appraise)
    public View mRlAppraise;
    @BindView(R.id.rv_appraise)
    public RecyclerView mRvAppraise;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;
    @BindView(R.id.tv_album)
    public TextView mTvAlbum;
    @BindView(R.id.tv_album_tip)
    public TextView mTvAlbumTip;
    @BindView(R.id.bt_apply_view)
    public Button mTvApplyView;
    @BindView(R.id.tv_appraise)
    public TextView mTvAppraise;
    @BindView(R.id.tv_impress)
    public TextView mTvImpress;
    @BindView(R.id.tv_limit_tip)
    public TextView mTvLimitTip;
    @BindView(R.id.tv_no_photo)
    public TextView mTvNoPhoto;
    @BindView(R.id.bt_pay_album)
    public Button mTvPayAlbum;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.nsl_dynamic)
    public NestedScrollView nslDynamic;
    public UserBaseInfoAdapter baseInfoAdapter;
    public ImageView soundBgIcon;
    public String avatarUrl;
    public UserInfo userInfo;
    public Snackbar snackbar;
    public TextView tvDistance;
    public List<String> baseInfoList;
    public AlbumAdapter albumAdapter;
    public int likeSource;
    public ImageView ivLike;
    public ImageView ivChat;
    @BindView(R.id.rv_user_info)
    public RecyclerView rvUserInfo;
    @BindView(R.id.rv_user_label)
    public RecyclerView rvUserLabel;
    @BindView(R.id.tv_album_count)
    public TextView tvAlbumCount;
    @BindView(R.id.tv_base_info)
    public TextView tvBaseInfo;
    @BindView(R.id.tv_look_wx)
    public TextView tvLookWx;
    @BindView(R.id.tv_personal_dynamic)
    public TextView tvPersonalDynamic;
    @BindView(R.id.tv_personal_intro)
    public TextView tvPersonalIntro;
    @BindView(R.id.tv_personal_label)
    public TextView tvPersonalLael;
    @BindView(R.id.tv_tip_back)
    public TextView tvTipBack;
    @BindView(R.id.tv_user_wx)
    public TextView tvUserWx;
    public TextView tvOnline;
    public TextView tvSign;
    public TextView tvHeight;
    public int entrance;
    public UploadProgressDialog uploadProgressDialog;
    public PayDialog payDialog;
    public int followCount;
    public int albumCount;
    public int scrollOffset;
    public long lastClickTime;
    public DetailComponent detailComponent;
    public MainDialog mainDialog;
    public ImageView ivGift;
    public BundleHandler<Bundle> bundleHandler;
    public LoadingDialog loadingDialog;
    public PersonalDetailPayDialog accountPayDialog;
    public UserLabelAdapter userLabelAdapter;
    public boolean isAppraise;
    public FrameLayout flPhotoContainer;
    public PersonalDetailHelper detailHelper;
    public PersonalDetailPayDialog albumPayDialog;
    public RelativeLayout rlVideoContainer;
    public DetailBean detailBean;
    public AppraiseDialog appraiseDialog;
    public ImageView ivVideoCover;
    public TextView professionText;
    public View headerView;
    public ImageView ivPlay;
    public ImageView ivShare;
    public ImageView ivVoice;
    public String nickname;
    /**
     * This is 100 dp in pixels, computed once when the activity is constructed.
     */
    public int headerHeight = DisplayUtils.dp2px(100.0F);
    /**
     * Paging starts at page 1.
     */
    public int pageIndex = 1;

    public Runnable appraiseClickRunnable = new Runnable() {
        @Override
        public void run() {
            TextView mTvAppraise = PersonalDetailsActivity.this.mTvAppraise;
            // A ButterKnife field is null before binding and after unbinding, so a late run of
            // this runnable does nothing.
            if (mTvAppraise != null) {
                mTvAppraise.callOnClick();
            }
        }
    };

    public final AlbumAdapter.AlbumActionListener albumActionListener = new AlbumAdapter.AlbumActionListener() {
        @Override
        public void onPreview(ArrayList<PhotoInfo> previewList, int clickPosition, int encryptCount, ArrayList<PhotoInfo> freePhotos) {
            // A type 1 photo sends its own event and then also the general preview event below.
            if (previewList.get(clickPosition).getType() == 1) {
                reportClick("\u4e2a\u4eba\u8be6\u60c5-\u7ea2\u5305\u7167\u7247", 3008);
            }
            reportClick("\u4e2a\u4eba\u8be6\u60c5-\u70b9\u51fb\u67e5\u770b\u76f8\u518c\u7167\u7247", 3004);
            // The sixth cell opens the full album list when there are more than six photos
            if (clickPosition == 5) {
                // When clickPosition is 5 and encryptCount is exactly 6, this falls through to the
                // normal preview.
                if (encryptCount > 6) {
                    UserAlbumListActivtiy.start(PersonalDetailsActivity.this, detailBean, getFollowCount(PersonalDetailsActivity.this), getIntent().getIntExtra("uid", 0), 112);
                    return;
                }
            }

            // Both click events above have already been sent, even when this returns early because
            // the detail has not loaded yet.
            if (detailBean == null || detailBean.getPaymentInfo() == null || detailBean.getUserInfo() == null) {
                return;
            }
            DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
            UserInfo userInfo = detailBean.getUserInfo();
            // The uid is passed twice: once narrowed to int and once as the original long.
            AlbumPreviewActivity.openAlbum(PersonalDetailsActivity.this, 50, freePhotos
                    , (int) userInfo.getUid(), clickPosition
                    , paymentInfo.getPhoto().getCoinFee(), userInfo.getUid(), userInfo.getAvatar(), true, true);
        }

        @Override
        public void onDataChanged(List<PhotoInfo> photoList) {

        }
    };

    public final ApiCallback detailCallback = new ApiCallback(this, "/c3/trgp/xpovwu") {
        @Override
        public void onError(ForestException e) {
            e.printStackTrace();
            dismissProgressDialog();
            String message = e.getMessage();
            // TextUtils.isEmpty also covers a null message, so the fixed text is shown then. The
            // application context keeps the toast from holding this activity.
            ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "\u65e0\u6cd5\u67e5\u770b\u7528\u6237\u8be6\u60c5" : message);
        }
    };

    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserCenter userCenter = intent.getParcelableExtra("userCenter");
            // This overwrites the cached userInfo. reportPayResult later reads its gender, VIP and
            // new-user flags.
            userInfo = userCenter.getUserInfo();
        }
    };

    public CancelableProgress verifyProgress = new CancelableProgress() {

        @Override
        public void cancel() {

        }

        @Override
        public void onProgress(int flag) {
            Intent intent = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            // The result comes back under request code 51, with eventCode 6 passed in.
            startActivityForResult(intent, 51);
        }
    };

    public DisplayAccountDialog.AccountListener accountListener = new DisplayAccountDialog.AccountListener() {
        @Override
        public void onReport() {
            Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }

        @Override
        public void onSubmit(String account) {

            PersonalDetailsActivity.forwardSetKeyword(PersonalDetailsActivity.this, account);
        }
    };

    public CancelableProgress vipProgress = new CancelableProgress() {
        @Override
        public void cancel() {
            reportClick("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u6b21\u6570\u5f39\u7a97-\u53d6\u6d88", 6262);
            // The cancel event is always reported. The page closes only when the detail and look
            // info are loaded and the count has run out. Otherwise the user stays on the page.
            if (detailBean != null) {
                LookInfo lookInfo = detailBean.getLookInfo();
                if (lookInfo != null) {
                    // No views left: leave the page
                    if (lookInfo.getUseDetailCount() <= 0) {
                        finish();
                    }
                }
            }
        }

        @Override
        public void onProgress(int flag) {
            // Flag 0 opens the VIP page for a result. Any other flag only reports the continue
            // event and stays on the page.
            if (flag == 0) {
                Intent intent = new Intent(PersonalDetailsActivity.this, NewVipActivity.class);
                intent.putExtra("eventCode", 7);
                // The buidCode extra is left out when the detail has not loaded yet. The receiver
                // must handle it being absent.
                if (detailBean != null) {
                    intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
                }
                startActivityForResult(intent, 52);
                reportClick("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u6b21\u6570\u5f39\u7a97-\u5f00\u901a\u4f1a\u5458", 6263);
            } else {
                reportClick("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u6b21\u6570\u5f39\u7a97-\u7ee7\u7eed\u67e5\u770b", 6264);

            }
        }
    };

    // Confirms a pending order once the pay dialog is closed
    private void onPaymentDialogClosed(int i, DialogInterface dialog) {

        ResponseOrder order = PayManager.currentOrder;

        if (order != null) {
            if (!TextUtils.isEmpty(order.getTradeNo())) {
                // Payment type 67 sends kind 3 and every other type sends kind 5. This matches the
                // success branch of reportPayResult, so keep the two mappings in step.
                if (i == 67) {
                    // This needs detailBean and its user info to be loaded. The uid is narrowed to
                    // int here but passed as a long in reportPayResult.
                    requestPaidData((int) detailBean.getUserInfo().getUid(), 3,
                            PayManager.currentOrder.getTradeNo(), i);

                } else {
                    requestPaidData((int) detailBean.getUserInfo().getUid(), 5,
                            PayManager.currentOrder.getTradeNo(), i);

                }
                // Clear the trade number only after it has been sent, so closing the dialog again
                // does not send the same order a second time.
                PayManager.currentOrder.setTradeNo(null);
            }
        }
    }

    private void onLikeClick(View view) {
        // A genderFlag of 1 follows the like. Any other value goes through the account click
        // instead.
        if (CityFragment.genderFlag == 1) {
            UmengAnalytics.reportSimpleEvent("\u7528\u6237\u8be6\u60c5-\u5973-\u559c\u6b22\u6309\u952e", 3500);
            UmengAnalytics.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_female_like_click");
            onFollowResult(view.getTag());
        } else {
            mLlAccount.callOnClick();
        }
    }

    /**
     * The extra keys differ from the parameter names: likeState goes under "eventCode", isStick
     * under "mIsAppraise" and likeSource under "startCode". Code that reads them must use the
     * keys.
     */
    public static void startFromContext(Context context, String url, String name, int uid, int likeState, boolean isStick, int likeSource) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", likeState);
        intent.putExtra("mIsAppraise", isStick);
        intent.putExtra("startCode", likeSource);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * This builds the same extras as startFromContext, but waits for a result under requestCode.
     * Keep the two in step.
     */
    public static void startFromActivity(Activity context, String url, String name, int uid, int likeState, boolean isStick, int likeSource, int requestCode) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", likeState);
        intent.putExtra("mIsAppraise", isStick);
        intent.putExtra("startCode", likeSource);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        context.startActivityForResult(intent, requestCode);
    }

    private void loadCurrentUser() {
        // A missing stored uid falls back to 0. The reload that follows needs detailBean to be
        // loaded already.
        userInfo = UserRepository.getInstance().getUserInfo(PrefsStore.getLong("uid", 0L));
        loadDetailWithLoading((int) detailBean.getUserInfo().getUid(), 87);
    }

    /**
     * On error the flow goes on to contact type 65, as if no popup were needed. The progress
     * dialog is dismissed in both paths.
     */
    private void onCheckPopupError(Throwable throwable) throws Exception {
        onContactClick(65);
        dismissProgressDialog();
    }

    private void onCheckPopupResult(CheckPopupBean checkPopupBean) throws Exception {
        // Only a value of 1 shows the bind-phone dialog. Any other value goes straight to contact
        // type 65.
        if (checkPopupBean.getIsPopup() == 1) {
            showBindPhoneDialog();
        } else {
            onContactClick(65);
        }
        dismissProgressDialog();
    }

    private void reportPayResult(int paymentType, int code, int paymentResult, String message) {
        TreeMap<String, Object> extras = new TreeMap<>();
        extras.put("result", paymentResult);
        // The result events are sent only when gender is 0. The VIP flag then chooses which pair
        // of events is sent.
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() == 0) {
                openChatPage("detail_pay_view_single_pay_result", extras);
                trackPayEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u652f\u4ed8\u7ed3\u679c", 80407, extras);
            } else {
                openChatPage("detail_vip_pay_view_pay_result", extras);
                trackPayEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u652f\u4ed8\u7ed3\u679c-\u4f1a\u5458\u8d85\u6b21\u6570", 80411, extras);
            }
        }
        // Only a success result reaches this switch. Failures are recorded only by the gender-0
        // reporting above, and payment types other than 65, 66 and 67 are ignored.
        if (paymentResult == PayManager.resultSuccess) {
            switch (paymentType) {
                case 65:
                    trackEvent(userInfo.getIsNew() == 1 ? "new_male_detail_private_pay_success" : "male_detail_private_pay_success");
                    reportClick("\u4e2a\u4eba\u8be6\u60c5-\u89e3\u9501\u79c1\u804a\u5f39\u7a97-\u652f\u4ed8\u6210\u529f", 6210);
                    // The message goes into the same argument that onPaymentDialogClosed fills
                    // with the trade number.
                    requestPaidData(detailBean.getUserInfo().getUid(), 5, message, paymentType);
                    break;

                case 66:
                    trackEvent(userInfo.getIsNew() == 1 ? "new_male_detail_account_pay_success" : "male_detail_account_pay_success");
                    reportClick("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u4ed8\u8d39\u67e5\u770b-\u652f\u4ed8\u6210\u529f", 6250);
                    requestPaidData(detailBean.getUserInfo().getUid(), 5, message, paymentType);
                    break;

                case 67:
                    trackEvent(userInfo.getIsNew() == 1 ? "new_male_detail_album_pay_success" : "male_detail_album_pay_success");
                    reportClick("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c\u5f39\u7a97-\u4ed8\u8d39\u67e5\u770b-\u652f\u4ed8\u6210\u529f", 6230);
                    requestPaidData(detailBean.getUserInfo().getUid(), 3, message, paymentType);
                    break;

                default:
                    break;
            }

        }
    }

    private void loadSoundBackground() {
        // Glide throws when a load is started for a destroyed activity, so stop here first.
        if (NimLoginHelper.isActivityDestroyed(this)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) soundBgIcon.getLayoutParams();
        // Measured sizes are 0 until the container has been laid out, so the icon only gets its
        // size after the first measure.
        params.height = flPhotoContainer.getMeasuredHeight();
        params.width = flPhotoContainer.getMeasuredWidth();
        Glide.with(this).load(R.mipmap.sound_frist).into(soundBgIcon);
    }

    private void onVideoPayResult(int i, int paymentResult, String tag) {
        if (paymentResult == PayManager.resultSuccess) {
            // Only a success marks the video as shown and plays it. Other results change nothing.
            // This needs the look info and the video to be loaded.
            detailBean.getLookInfo().setVideoUseShowStatus(1);
            AlbumPreviewActivity.openVideo(this, detailBean.getVideo().getVideoUrl());
        }
    }
}
