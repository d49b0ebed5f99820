/*
 * Shows another member's profile with header, album, tags, appraisals and a paged list of posts,
 * and runs the free or paid unlocks for private chat (65), social account (66) and album (67).
 * onCreate binds views, initViews builds the header, adapters and subscriptionManager, and
 * initData loads the viewer into userInfo and requests the detail. DetailBeanConsumer stores the
 * answer in detailBean and passes handleAction a code that picks what to redraw. Unlock paths
 * start at onContactClick or the album button, pass a pay dialog, and end in a consumer that
 * reloads the detail with another code. userInfo is the viewer; detailBean.getUserInfo() is the
 * member.
 */
package com.landavik.lanjingyu.activity;

import player.PlayerListener;

import network.ApiCallback;

import app.login.NimLoginHelper;

import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.analytics.UmengAnalytics;

import pay.PayHelper;
import user.UserManager;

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
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.audio.exception.AppException;
import com.landavik.lanjingyu.bean.AddBalckList;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.CheckPopupsBean;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.HomeInfo;
import com.landavik.lanjingyu.bean.MemberPrice;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserCollectBean;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;
import app.callback2.AppBarStateListener;
import app.chat.DateUtils;
import app.ui.CustomLoadMoreView;
import app.util.AppFeatureHelper;
import app.util.ChannelUtils;
import app.util.ClipboardCopier;
import app.util.FileUtils2;
import app.util.ImageLoader;
import app.util.MessageUtils;
import app.util.PictureStyleHelper;
import app.util.UrlUtils;
import event.UserInfoEventHub;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import org.greenrobot.eventbus.EventBus;
import player.AudioPlayer;

/**
 * Implements PlayerListener to receive the voice intro's playback callbacks, and
 * OnPullLoadMoreListener so the post list can ask for its next page through onLoadMore.
 */
public class PersonalDetailsActivity extends BaseActivity implements PlayerListener, PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    public AppraiseAdapter appraiseAdapter;
    public BlurDialog pickerDialog;
    public DynamicAdapter dynamicAdapter;
    public PayVideoDialog payVideoDialog;
    public FrameLayout flVideo;
    public int appraiseCount;
    public PersonalInfoFragment personalInfoFragment;
    /**
     * Index in dynamicAdapter of the post last tapped, or -1. It is set in
     * initDynamicClickListener and read when the post detail screen returns (request 100) and by
     * AppointmentItemConsumer, which both act on the item at this index.
     */
    public int clickedPosition;
    public LinearLayout llHeaderInfo;
    public TextView tvNickname;
    public ImageView ivVip;
    public ImageView ivGender;
    public ImageView ivRealPerson;
    /**
     * Set by the blacklist consumers and sent with likeSource in onBackPressed, so the screen that
     * opened this page learns the block state. onCreate resets it to false.
     */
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
    /**
     * uid whose posts are paged. It stays 0 until initDynamicPaging gets a non-zero uid, and
     * loadDynamics sends it with every page request.
     */
    public int dynamicUid;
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
    /**
     * Avatar URL from the "url" extra, made full in initData. When it is empty, bindUserInfo fills
     * it from the member's profile; when it is set, the header can show the image before the
     * detail request answers.
     */
    public String avatarUrl;
    /**
     * The signed-in viewer, not the member being viewed. It is loaded from UserManager by the
     * stored "uid" and loaded again after verify or VIP screens return, or replaced by the
     * user-center broadcast. Every gender, VIP and verify check in the unlock flows reads this
     * object.
     */
    public UserInfo userInfo;
    public Snackbar snackbar;
    public TextView tvDistance;
    public List<String> baseInfoList;
    public AlbumAdapter albumAdapter;
    /**
     * From the "startCode" extra, -1 when absent. 115 sets isAccountUnLock, 116 adds extra
     * analytics events in the unlock dialogs and consumers, and onBackPressed posts the blacklist
     * event for any value except -1 and 116.
     */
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
    /**
     * Entry point from the "eventCode" extra, with -4 folded into 1. It goes with every analytics
     * event through trackPayEvent and picks one of three stay events in reportStayTime.
     */
    public int entrance;
    public UploadProgressDialog uploadProgressDialog;
    /**
     * Raw "eventCode" value kept before the -4 mapping; it is sent unchanged with every
     * fetchDetail request.
     */
    public int followCount;
    public int albumCount;
    public int scrollOffset;
    public long lastClickTime;
    public MainDialog mainDialog;
    public ImageView ivGift;
    public LoadingDialog loadingDialog;
    public PersonalDetailPayDialog accountPayDialog;
    public UserLabelAdapter userLabelAdapter;
    public boolean isAppraise;
    public FrameLayout flPhotoContainer;
    public PersonalDetailHelper detailHelper;
    public PersonalDetailPayDialog albumPayDialog;
    public RelativeLayout rlVideoContainer;
    /**
     * Latest profile detail from the server, null until the first answer. DetailBeanConsumer
     * replaces it whole, while the unlock consumers and the blacklist and favorite consumers patch
     * parts of it in place. Most handlers return early or show a toast while it is null.
     */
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
     * Starts at 100dp and is replaced in initViews with the banner height, which equals the screen
     * width. setupAppBarScroll and the video guide size themselves from it, so initViews has to
     * run before either.
     */
    public int headerHeight = DisplayUtils.dp2px(100.0F);
    /**
     * 1-based page number of the post list. onLoadMore advances it before the request goes out,
     * and the error handler in loadDynamics steps it back.
     */
    public int pageIndex = 1;

    /**
     * Opens the appraisal by simulating a tap on mTvAppraise. initData posts it one second after
     * start when the "mIsAppraise" extra is true, and onDestroy removes it; the null check covers
     * a run after the views are gone.
     */
    public Runnable appraiseClickRunnable = new Runnable() {
        @Override
        public void run() {
            TextView mTvAppraise = PersonalDetailsActivity.this.mTvAppraise;
            if (mTvAppraise != null) {
                mTvAppraise.callOnClick();
            }
        }
    };

    public final AlbumAdapter.AlbumActionListener albumActionListener = new AlbumAdapter.AlbumActionListener() {
        @Override
        public void onPreview(ArrayList<PhotoInfo> previewList, int clickPosition, int encryptCount, ArrayList<PhotoInfo> freePhotos) {
            // Photos of type 1 get an extra analytics event before the general one.
            if (previewList.get(clickPosition).getType() == 1) {
                reportClick("\u4e2a\u4eba\u8be6\u60c5-\u7ea2\u5305\u7167\u7247", 3008);
            }
            reportClick("\u4e2a\u4eba\u8be6\u60c5-\u70b9\u51fb\u67e5\u770b\u76f8\u518c\u7167\u7247", 3004);
            // The sixth cell opens the full album list when there are more than six photos
            if (clickPosition == 5) {
                if (encryptCount > 6) {
                    // Request code 112 makes onActivityResult reload the viewer and redraw only
                    // the album (code 82) when the list screen returns RESULT_OK.
                    UserAlbumListActivtiy.start(PersonalDetailsActivity.this, detailBean, followCount, getIntent().getIntExtra("uid", 0), 112);
                    return;
                }
            }

            // Without price and member data the preview cannot be priced, so the tap does nothing.
            if (detailBean == null || detailBean.getPaymentInfo() == null || detailBean.getUserInfo() == null) {
                return;
            }
            DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
            UserInfo userInfo = detailBean.getUserInfo();
            // Request code 50 is handled like 112 on return: the viewer is reloaded and only the
            // album redrawn. The member uid is passed once as int and once as long, and the price
            // is the photo coin fee.
            AlbumPreviewActivity.startAlbumPreview(PersonalDetailsActivity.this, 50, freePhotos
                    , (int) userInfo.getUid(), clickPosition
                    , paymentInfo.getPhoto().getCoinFee(), userInfo.getUid(), userInfo.getAvatar(), true, true);
        }

        @Override
        public void onDataChanged(List<PhotoInfo> photoList) {

        }
    };

    /**
     * Shared error handler for loadDetailWithLoading: it closes the loading dialog that method
     * opened and shows the server message, or a fixed text when the message is empty.
     */
    public final ApiCallback detailCallback = new ApiCallback(this, "/c3/trgp/xpovwu") {
        @Override
        public void onError(ForestException e) {
            e.printStackTrace();
            dismissProgressDialog();
            String message = e.getMessage();
            ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "\u65e0\u6cd5\u67e5\u770b\u7528\u6237\u8be6\u60c5" : message);
        }
    };

    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in initData for the ".UserCenter" action and unregistered in onDestroy;
            // it swaps the viewer object for the one carried by the broadcast, so later checks see
            // the new state.
            UserCenter userCenter = intent.getParcelableExtra("userCenter");
            userInfo = userCenter.getUserInfo();
        }
    };

    public CancelableProgress verifyProgress = new CancelableProgress() {

        @Override
        public void cancel() {

        }

        @Override
        public void onProgress(int flag) {
            // Confirm in the female verify prompt opens VerifyActivity; request 51 makes
            // onActivityResult reload the viewer and then the detail (code 84) when verification
            // returns RESULT_OK.
            Intent intent = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            startActivityForResult(intent, 51);
        }
    };

    public DisplayAccountDialog.AccountListener accountListener = new DisplayAccountDialog.AccountListener() {
        @Override
        public void onReport() {
            // Opens the report screen for the viewed member; the account dialog only exists after
            // the detail arrived, so detailBean is set here.
            Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }

        @Override
        public void onSubmit(String account) {

            // Text typed in the account dialog is sent to the member through sendSocialAccount,
            // which shows its own progress dialog.
            PersonalDetailsActivity.callSendSocialAccount(PersonalDetailsActivity.this, account);
        }
    };

    public CancelableProgress vipProgress = new CancelableProgress() {
        @Override
        public void cancel() {
            // Cancel of the view-limit dialog. When the viewer has no free views left the page
            // closes; with views left the user stays on it.
            reportClick("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u6b21\u6570\u5f39\u7a97-\u53d6\u6d88", 6262);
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
            // Flag 0 is the open-VIP button: request 52 reloads the detail (code 83) on success,
            // and on any other result shows the limit dialog again if views are used up. Other
            // flags only record that the user chose to keep viewing.
            if (flag == 0) {
                Intent intent = new Intent(PersonalDetailsActivity.this, NewVipActivity.class);
                intent.putExtra("eventCode", 7);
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
    public RelativeLayout headerLayout;
    public ImageView avatarView;
    public ImageView verifyIcon, vipIcon, goddessIcon;
    public PersonalDetailPayDialog accountShowDialog;

    public PersonalDetailPayDialog detailPayDialog;


    public PersonalDetailPayDialog goddessPayDialog;
    public DisplayAccountDialog displayAccountDialog;
    /**
     * Created in initViews. Every request made here is added to it so onDestroy can dispose them
     * together and no answer reaches a destroyed screen.
     */
    public CompositeDisposable subscriptionManager;
    /**
     * Carries like and unlike requests. initData subscribes with throttleWithTimeout of 500 ms, so
     * only the last bundle of a burst reaches toggleFavorite. Example: three taps 200 ms apart
     * send one request, 500 ms after the last tap.
     */
    public PublishSubject<Bundle> bundleSubject;
    public boolean isAccountUnLock;
    public LinearLayout bottomBar;
    public ImageView likeIcon;
    public TextView likeNumText;
    /**
     * Set by the unlock consumers after a chat or account unlock, passed to the chat screen as
     * "isUnlockAccount", then cleared in openChatActivity so a later chat does not carry it.
     */
    public boolean isLiked;

    public AppraiseDialog dialog_appraise;
    public MainDialog dialog;
    public MainDialog dialog_preview;
    public BlurDialog dialog_coin_insufficient_qq;
    public TextView soundText;
    /**
     * Length of the voice intro, passed to the same formatter as the playback position divided by
     * 1000; onCompleted shows it again when playback ends.
     */
    public int soundDuration;
    public BlurDialog limitDialog;
    public PayDialog payDialog2;
    public ImageView ivCoverShadow;
    public UploadProgressDialog bottomSheet;
    public ImageView iconImage;
    public LinearLayout contentLayout;
    public PersonalDetailPayDialog payDialog;
    public TextView infoText;
    public ImageView badgeImage;
    public FrameLayout videoContainer;
    public LinearLayout appraiseLayout;
    public TextView appraiseText;
    public ImageView bannerImage;
    public ImageView appraiseIcon;
    public TextView cityText;
    public ImageView videoCover;
    public TextView nickNameText;
    public TextView ageText;
    // 待删除动态在列表中的位置
    public int lastAction;
    /**
     * Set in onCreate; reportStayTime subtracts it from the time at destroy.
     */
    public long startTime;
    public TextView distanceText;
    public View onlineStatusView;
    public ImageView ivDivider1;
    public ImageView ivDivider2;
    public ImageView bottomDivider;
    public AutoDismissDialog chatDialog;
    public LoadingDialog loadingDialog2;
    /**
     * Voice intro URL from the member's profile, assigned in bindUserInfo and played by
     * initSoundPlayer.
     */
    public String soundUrl;
    public ImageView videoShareGuide;
    /**
     * Type and id of the post last opened. They are sent to DynamicDetailActivity and reused by
     * requestAppointment to fetch that post again.
     */
    public int plazaType;
    public int plazaId;
    public ImageView headerImage;
    // 接收当前用户信息的更新
    public BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserCenter userCenter = (UserCenter) intent.getParcelableExtra("userCenter");
            PersonalDetailsActivity.this.userInfo = userCenter.getUserInfo();
        }
    };
    public TextView titleView;
    public TextView subtitleView;
    public int currentIndex;
    public ImageView iconView;
    public TextView infoView;
    public TextView statusView;
    public TextView tipView;
    public TextView descView;
    public ImageView badgeView;

    // Confirms a pending order once the pay dialog is closed
    private void onPaymentDialogClosed(int i, DialogInterface dialog) {

        // PayHelper.currentOrder is static and shared across screens; a non-empty trade number
        // marks an order to confirm. Album (67) asks with type 3, chat and account with type 5,
        // and i reaches LookDetailConsumer, which picks the reload code. Clearing the trade number
        // stops a second close from asking again. Example: closing the album dialog with trade
        // number T calls fetchOrderDetail(uid, 3, T) and then reloads with code 82.
        ResponseOrder order = PayHelper.currentOrder;

        if (order != null) {
            if (!TextUtils.isEmpty(order.getTradeNo())) {
                if (i == 67) {
                    requestPaidData((int) detailBean.getUserInfo().getUid(), 3,
                            PayHelper.currentOrder.getTradeNo(), i);

                } else {
                    requestPaidData((int) detailBean.getUserInfo().getUid(), 5,
                            PayHelper.currentOrder.getTradeNo(), i);

                }
                PayHelper.currentOrder.setTradeNo(null);
            }
        }
    }

    private void onLikeClick(View view) {
        // Attached to bottomBar. With genderFlag 1 the tag set by updateLikeState holds the
        // current liked state and goes to onFollowResult; otherwise the tap is forwarded to
        // mLlAccount so its click handling decides.
        if (CityFragment.genderFlag == 1) {
            UmengAnalytics.reportSimpleEvent("\u7528\u6237\u8be6\u60c5-\u5973-\u559c\u6b22\u6309\u952e", 3500);
            UmengAnalytics.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_female_like_click");
            onFollowResult(view.getTag());
        } else {
            mLlAccount.callOnClick();
        }
    }

    public static void startFromContext(Context context, String url, String name, int uid, int likeState, boolean isStick, int likeSource) {
        // Extras read by initData: likeState goes to "eventCode" (entrance), isStick to
        // "mIsAppraise" (opens the appraisal by itself) and likeSource to "startCode".
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", likeState);
        intent.putExtra("mIsAppraise", isStick);
        intent.putExtra("startCode", likeSource);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void startFromActivity(Activity context, String url, String name, int uid, int likeState, boolean isStick, int likeSource, int requestCode) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", likeState);
        intent.putExtra("mIsAppraise", isStick);
        intent.putExtra("startCode", likeSource);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        // Same extras as startFromContext; the caller's onActivityResult receives requestCode when
        // this screen finishes.
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, String avatar, String nickname, int uid, int source) {
        // Same as launch: both go through startDetailSimple, so "startCode" is -1 and the
        // appraisal does not open by itself.
        startDetailSimple(context, avatar, nickname, uid, source);
    }

    public static void launch(Context context, String avatar, String nickname, int uid, int source) {
        startDetailSimple(context, avatar, nickname, uid, source);
    }

    public static void start(Context context, String avatar, String nickname, int uid, int source, int startCode) {
        // Through startDetailWithCount, source becomes "eventCode" and startCode becomes
        // "startCode"; "mIsAppraise" is false.
        startDetailWithCount(context, avatar, nickname, uid, source, startCode);
    }

    public static void startForResult(Context context, String avatar, String nickname, int uid, int source, int startCode) {
        // Calls the same startDetailWithCount as the start overload above, which uses
        // Context.startActivity, so no result comes back to the caller.
        startDetailWithCount(context, avatar, nickname, uid, source, startCode);
    }

    public static void startForAppraise(Context context, String avatar, String nickname, int uid, int source, boolean appraise) {
        // appraise is passed as "mIsAppraise", which makes initData open the appraisal one second
        // after start; "startCode" is -1.
        startDetailWithFlag(context, avatar, nickname, uid, source, appraise);
    }

    public static void start(Activity context, String avatar, String nickname, int uid, int source, boolean appraise, int startCode, int requestCode) {
        // Forwards to startFromActivity: source goes to "eventCode", appraise to "mIsAppraise" and
        // startCode to "startCode".
        startFromActivity(context, avatar, nickname, uid, source, appraise, startCode, requestCode);
    }

    private void loadCurrentUser() {
        // Reloads the viewer, then the detail with code 87, which handleAction turns into
        // reloadUserDetail and so into opening the chat.
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        loadDetailWithLoading((int) detailBean.getUserInfo().getUid(), 87);
    }

    private void onCheckPopupError(Throwable throwable) throws Exception {
        // A failed check does not block the user: the chat flow (65) still runs and the loading
        // dialog closes.
        onContactClick(65);
        dismissProgressDialog();
    }

    private void onCheckPopupResult(CheckPopupBean checkPopupBean) throws Exception {
        // isPopup 1 asks for a bound phone number first; any other value goes on to the chat flow.
        // The loading dialog from requestDetail is closed on both paths.
        if (checkPopupBean.getIsPopup() == 1) {
            showBindPhoneDialog();
        } else {
            onContactClick(65);
        }
        dismissProgressDialog();
    }

    private void reportPayResult(int paymentType, int code, int paymentResult, String message) {
        // The PayDialog result callback calls this as (productId, result, noticeType, message), so
        // paymentResult is the dialog's second value and message is passed on as the order
        // reference.
        TreeMap<String, Object> extras = new TreeMap<>();
        extras.put("result", paymentResult);
        // Result analytics only for a viewer with gender 0, with separate events for non-VIP and
        // VIP viewers.
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() == 0) {
                openChatPage("detail_pay_view_single_pay_result", extras);
                trackPayEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u652f\u4ed8\u7ed3\u679c", 80407, extras);
            } else {
                openChatPage("detail_vip_pay_view_pay_result", extras);
                trackPayEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u652f\u4ed8\u7ed3\u679c-\u4f1a\u5458\u8d85\u6b21\u6570", 80411, extras);
            }
        }
        // On success the paid data is requested: chat and account with type 5, album with type 3.
        // paymentType travels to LookDetailConsumer, which reloads with code 85, 86 or 82.
        if (paymentResult == PayHelper.resultSuccess) {
            switch (paymentType) {
                case 65:
                    trackEvent(userInfo.getIsNew() == 1 ? "new_male_detail_private_pay_success" : "male_detail_private_pay_success");
                    reportClick("\u4e2a\u4eba\u8be6\u60c5-\u89e3\u9501\u79c1\u804a\u5f39\u7a97-\u652f\u4ed8\u6210\u529f", 6210);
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
        // Runs through flPhotoContainer.post, after layout, so the measured size is known and the
        // background is stretched to the container. Glide refuses a destroyed activity, hence the
        // early return.
        if (NimLoginHelper.isActivityDestroyed(this)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) soundBgIcon.getLayoutParams();
        params.height = flPhotoContainer.getMeasuredHeight();
        params.width = flPhotoContainer.getMeasuredWidth();
        Glide.with(this).load(R.mipmap.sound_frist).into(soundBgIcon);
    }

    private void onVideoPayResult(int i, int paymentResult, String tag) {
        // On success the video is marked unlocked locally so the next tap in onVideoClick opens it
        // without the dialog, and it opens at once.
        if (paymentResult == PayHelper.resultSuccess) {
            detailBean.getLookInfo().setVideoUseShowStatus(1);
            AlbumPreviewActivity.openSinglePhotoUrl(this, detailBean.getVideo().getVideoUrl());
        }
    }

    private void onAvatarClick(View view) {
        // The blurred avatar, when present, is shown first and the full one is passed as the
        // second image.
        if (detailBean == null || detailBean.getUserInfo() == null) {
            ToastHelper.showBottom(App.getInstance(), "获取用户详情失败，无法操作");
            return;
        }
        reportClick("个人详情-查看头像", 3405);
        UserInfo userInfo = detailBean.getUserInfo();
        AlbumPreviewActivity.openSinglePhoto(PersonalDetailsActivity.this,
                TextUtils.isEmpty(userInfo.getBlurAvatar()) ? userInfo.getAvatar() : userInfo.getBlurAvatar(),
                userInfo.getAvatar());
    }

    /**
     * Fetches the post at plazaId again after its detail screen closed without RESULT_OK;
     * AppointmentItemConsumer puts the answer back at clickedPosition. Errors only show the server
     * message.
     */
    public final void requestAppointment() {
        // The second argument is 1 only when plazaType is exactly 3, otherwise 0.
        Disposable disposable = ApiService.getInstance().fetchAppointment(plazaId, plazaType == 3 ? 1 : 0).subscribe(new AppointmentItemConsumer(this), new ApiCallback("/c3/quvav/xpovwu") {
            @Override
            public void onError(ForestException errorInfo) {
                ToastHelper.showBottom(App.getInstance(), errorInfo.getMessage());
            }
        });
        subscriptionManager.add(disposable);
    }


    public final void onVideoClick() {
        if (detailBean == null) {
            return;
        }
        // Status 1 means the video is already unlocked for this viewer, so no dialog is needed.
        if (detailBean.getLookInfo().getVideoUseShowStatus() == 1) {
            AlbumPreviewActivity.openSinglePhotoUrl(this, detailBean.getVideo().getVideoUrl());
            return;
        }
        // The dialog and its order are built on the first tap only, from the getGoddessVideo
        // price; later taps show the same order.
        if (payVideoDialog == null) {
            payVideoDialog = new PayVideoDialog(this, subscriptionManager);

            DetailBean.PaymentInfoBean.ContactBean videoChatMin = detailBean.getPaymentInfo().getGoddessVideo();
            RequestOrder requestOrder = new RequestOrder();
            requestOrder.setType(videoChatMin.getType());
            requestOrder.setBuid((int) detailBean.getUserInfo().getUid());
            requestOrder.setAmount(videoChatMin.getCoinFee());
            payVideoDialog.bindOrder(detailBean.getUserInfo().getAvatar(), requestOrder,
                    (wxResultCode, type, msg) -> onVideoPayResult(wxResultCode, type, msg));
        }
        payVideoDialog.show();
    }


    public final void updateLikeState(boolean isSelect) {
        // The tag holds the current liked state; onLikeClick and the ll_account click read it back
        // and hand it to onFollowResult.
        bottomBar.setTag(isSelect);
        if (isSelect) {
            likeIcon.setImageResource(R.mipmap.personal_detail_like_pre);
            likeNumText.setText(R.string.personal_detail_navi_like);
        } else {
            likeIcon.setImageResource(R.mipmap.personal_detail_like_nor);
            likeNumText.setText(R.string.personal_detail_navi_unlike);
        }


        // With genderFlag 0, or with the social-account switch off, mLlAccount turns into a like
        // button with the same state; otherwise it keeps the account look set in bindUserInfo and
        // updateAccountStatus. It is made visible in every case.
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
        mLlAccount.setVisibility(View.VISIBLE);


    }


    public final void initData() {
        // The receiver is registered before the early return below, so onDestroy can unregister it
        // however initData ended.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".UserCenter");
        registerReceiver(userCenterReceiver, intentFilter);
        // Created before any like tap can reach onFollowResult, which pushes into it.
        bundleSubject = PublishSubject.create();
        Disposable disposable = bundleSubject.throttleWithTimeout(500L, TimeUnit.MILLISECONDS)
                .subscribe(bundle -> toggleFavorite(bundle));
        subscriptionManager.add(disposable);
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        // Without a viewer record nothing else is set up and no detail is requested, because the
        // later steps read the viewer's gender.
        if (userInfo == null) {
            ToastHelper.showBottom(App.getInstance(), "数据错误");
            return;
        }
        appraiseAdapter = new AppraiseAdapter();

        mRvAppraise.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvAppraise.setAdapter(appraiseAdapter);


        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra("url");

        // The avatar from the extra is drawn at once, before the network answer; bindUserInfo only
        // draws from the profile when this is empty.
        avatarUrl = UrlUtils.toFullUrl(avatarUrl);
        if (!TextUtils.isEmpty(avatarUrl)) {
            String name = MessageUtils.removeNewlines(intent.getStringExtra("name"));
            setAvatarAndNickname(avatarUrl, name);
        }

        // Example: "eventCode" -4 gives entrance 1 for analytics, while followCount keeps -4 for
        // the detail request.
        entrance = intent.getIntExtra("eventCode", 0);
        followCount = entrance;
        if (entrance == -4)
            entrance = 1;
        int uid = intent.getIntExtra("uid", 0);
        UmengAnalytics.reportEntryEvent("个人详情-查看", 3001, entrance, uid);
        // 0x51 is 81, the code for the full redraw in handleAction.
        loadDetailWithLoading(uid, 0x51);
        // Only for a viewer with gender 0: on the first open of the day the login city is updated
        // and today's date is stored under a key that includes the viewer uid, so it runs once per
        // day.
        if (userInfo.getGender() == 0) {
            // 当天首次打开时更新登录城市
            if (MainActivity.isFirstOpenToday) {
                MainActivity.isFirstOpenToday = false;
                ApiService.getInstance().updateLoginCityGender(userInfo.getGender());
                PrefsStore.putString2("isTodayFirst" + userInfo.getUid(), MainActivity.todayDateString);
            }
        }
        boolean autoAppraise = intent.getBooleanExtra("mIsAppraise",false);
        if (autoAppraise) {
            // Posted on mLlContent so onDestroy can remove it from the same view.
            mLlContent.postDelayed(appraiseClickRunnable, 1000);
        }
        likeSource = intent.getIntExtra("startCode", -1);
        // 115 only sets isAccountUnLock; other values keep it false.
        if (likeSource == 115) {
            isAccountUnLock = true;
        }

    }

    public final void showAppraiseDialog() {
        if (detailBean == null) {
            return;
        }
        // Built once. updateDetail feeds it the latest bean before each show, and a successful
        // appraisal redraws the appraisal section through refreshDetail.
        if (dialog_appraise == null) {
            dialog_appraise = new AppraiseDialog(this, detailBean);
            dialog_appraise.setSuccessListener(() -> refreshDetail());
        }
        dialog_appraise.updateDetail(detailBean);
        if (dialog_appraise.isShowing())
            return;
        dialog_appraise.show();

    }

    @Override
    public void initImmersionBar() {

        // Transparent status bar with dark icons and content drawn under it, so the toolbar can
        // fade in over the banner as the page scrolls.
        ImmersionBar mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false);


        mImmersionBar.init();
    }


    public final void setupAppBarScroll() {
        // The fade runs over 60% of the header. Example: a 1080 px screen gives headerHeight 1080
        // and a limit of 648; at offset 324 value is 0.5, so the toolbar and title are half way
        // from transparent to their full colours.
        int offsetLimit = (int) (headerHeight * 0.6);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener(offsetLimit) {
            @Override
            public void onStateChanged(AppBarStateListener.AppBarState state) {

            }

            @Override
            public void onOffsetChanged2(int verticalOffset) {
                if (verticalOffset <= offsetLimit) {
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

                    // Beyond the limit the toolbar is fully white, the title fully dark, and the
                    // back and more icons switch to the other set.
                    if (CityFragment.genderFlag == 1) {
                        mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), 1));
                        mIvBack.setImageResource(R.mipmap.arrow_left_no_padding);
                        mIvMore.setImageResource(R.mipmap.btn_detail_more);
                    } else {
                        mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), 1));
                        mIvBack.setImageResource(R.mipmap.arrow_left_no_padding);
                        mIvMore.setImageResource(R.mipmap.btn_detail_more);
                    }

                    mTvTitle.setTextColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.color_black_333333), 1));
                }
                // With genderFlag 1 the offset itself is used as image alpha for offsets up to
                // 255; setAvatarAndNickname starts mIvAvatar at alpha 0.
                if (CityFragment.genderFlag == 1 && verticalOffset <= 255) {
                    mIvAvatar.setImageAlpha(verticalOffset);
                }
            }
        });

        // avatarView and bottomBar are found in inflateHeaderView, so this must run after
        // initViews.
        avatarView.setOnClickListener(this::onAvatarClick);

        bottomBar.setOnClickListener(this::onLikeClick);
    }

    public final void releaseDialogs() {
        // Dismisses each listed dialog that is still showing before the window goes away;
        // dismissDialog skips null and hidden ones.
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
        // Badges for the viewed member. Verify and goddess icons apply only to gender 1, and the
        // status dialog opens from the verify icon only when verified. The VIP icon is only made
        // visible here, not hidden.
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getGender() == 1) {
            if (userInfo.getVerifyStatus() == 0) {
                verifyIcon.setImageResource(R.mipmap.icon_no_verify);
            } else {
                verifyIcon.setImageResource(R.mipmap.user_verify_icon);
                verifyIcon.setOnClickListener(v -> showFemaleStatusDialog());
            }

            if (userInfo.getGoddessStatus() == 1) {
                goddessIcon.setVisibility(View.VISIBLE);
            } else {
                goddessIcon.setVisibility(View.GONE);
            }

        }
        if (userInfo.getIsVip() == 1) {
            vipIcon.setVisibility(View.VISIBLE);
        }
    }

    public final void openChatActivity(CheckPopupsBean checkTimeBean) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        // accid and name come from yunInfo, which the unlock consumers copy into the bean before
        // this runs.
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(checkTimeBean));
        intent.putExtra("isUnlockAccount", isLiked);
        intent.putExtra("uid", detailBean.getUserInfo().getUid());
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        // 0x54 is 84, which handleAction treats as its default, so the reload only replaces
        // detailBean while the chat is open.
        loadDetailWithLoading(getIntent().getIntExtra("uid", 0), 0x54);
        startActivity(intent);
        // Cleared after being passed, so only the chat opened right after an unlock carries the
        // flag.
        isLiked = false;
    }

    public final void openPictureSelector() {
        // One image, cropped and compressed; request 188 brings it back to onActivityResult, which
        // uploads it and sends it with the view request.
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
        // On ret 0 AddBlacklistConsumer marks the member as blocked; an error shows the server
        // message or a fixed text.
        Disposable disposable = ApiService.getInstance().addBlacklist(detailUid).subscribe(new AddBlacklistConsumer(this), new ApiCallback("/c3/kzpi/nuvml") {
            @Override
            public void onError(ForestException errorInfo) {
                String message = errorInfo.getMessage();
                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "拉黑失败，请重试" : message);
            }
        });
        subscriptionManager.add(disposable);
    }

    public final boolean checkProfileAccess() {
        // Returns false when homeInfo is null or when handleAction must stop before video and
        // album. blackStatus 2 hides the content and returns false; 1 and 3, which the share
        // dialog treats as blocked by the viewer, hide it too but return true. setScrollFlags(0)
        // keeps the header from collapsing over the tip.
        HomeInfo homeInfo = detailBean.getHomeInfo();
        if (homeInfo == null) {
            return false;
        }
        final UserInfo userInfo = detailBean.getUserInfo();
        boolean result;
        if (homeInfo.getBlackStatus() == 2) {
            result = false;
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText("你已被拉黑，无法查看他的资料");
            } else {
                mLayoutBlack.setText("你已被拉黑，无法查看她的资料");
                flPhotoContainer.setVisibility(View.INVISIBLE);
            }
            llTipView.setVisibility(View.VISIBLE);
            ivTip.setImageResource(R.mipmap.img_lahei);
            mLayoutNavi.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            llBaseInfo.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            llPersonalLael.setVisibility(View.GONE);
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
            layoutParams.setScrollFlags(0);
        } else if (homeInfo.getBlackStatus() == 3 || homeInfo.getBlackStatus() == 1) {
            result = true;
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText("对方已被你拉黑，无法查看他的资料");
            } else {
                mLayoutBlack.setText("对方已被你拉黑，无法查看她的资料");
                flPhotoContainer.setVisibility(View.INVISIBLE);
            }

            llTipView.setVisibility(View.VISIBLE);
            ivTip.setImageResource(R.mipmap.img_lahei);
            mLayoutNavi.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            llBaseInfo.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            llPersonalLael.setVisibility(View.GONE);
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
            layoutParams.setScrollFlags(0);
            ToastHelper.showBottom(this, "该用户已被你拉黑");
        } else {
            result = true;
            // Frozen when loginStatus is 0 and either freeze type is 1, or type is 0 with the end
            // time, kept in seconds, still ahead. Example: freezeEndTime 1,000 is compared as
            // 1,000,000 ms against the current time. This path returns true.
            if ((userInfo.getLoginStatus() == 0) && (userInfo.getFreezeStatusType() == 1 || (userInfo.getFreezeStatusType() == 0 && System.currentTimeMillis() < userInfo.getFreezeEndTime() * 1000L))) {
                mLayoutBlack.setText("该用户已被冻结");
                llTipView.setVisibility(View.VISIBLE);
                ivTip.setImageResource(R.mipmap.img_user_freeze);
                mLayoutNavi.setVisibility(View.GONE);
                mLayoutContent.setVisibility(View.GONE);
                mLlViewPagerContent.setVisibility(View.GONE);
                llBaseInfo.setVisibility(View.GONE);
                mRecycler.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                llPersonalLael.setVisibility(View.GONE);
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
                layoutParams.setScrollFlags(0);
                ToastHelper.showBottom(this, "该用户已被冻结");
            } else if (userInfo.getPrivacyStatus() == 3) {
                int showDetailStatus = homeInfo.getShowDetailStatus();
                if (showDetailStatus == 0) {
                    result = false;
                    mLayoutLimit.setVisibility(View.VISIBLE);
                    mTvLimitTip.setText("已发送申请，对方确认后你会收到消息提醒");
                    mTvApplyView.setVisibility(View.GONE);
                    mLayoutNavi.setVisibility(View.GONE);
                    mLayoutContent.setVisibility(View.GONE);
                    mLlViewPagerContent.setVisibility(View.GONE);
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
                    layoutParams.setScrollFlags(0);
                } else if (showDetailStatus == 1) {
                    result = false;
                    mLayoutLimit.setVisibility(View.VISIBLE);
                    String token = userInfo.getGender() == 1 ? "她" : "他";
                    mTvLimitTip.setText(String.format("%s设置了限制，查看资料需要请求%s" + "的同意", token, token));
                    mTvApplyView.setVisibility(View.VISIBLE);
                    mLayoutNavi.setVisibility(View.GONE);
                    mLayoutContent.setVisibility(View.GONE);
                    mLlViewPagerContent.setVisibility(View.GONE);
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
                    layoutParams.setScrollFlags(0);
                } else {
                    mLayoutNavi.setVisibility(View.VISIBLE);
                }
            } else {
                mLayoutNavi.setVisibility(View.VISIBLE);
            }
        }
        return result;
    }


    public final void showViewLimitDialog(int maxView, int currentView) {
        // Built once and not cancellable by back or outside taps; vipProgress handles both
        // buttons.
        if (limitDialog == null) {
            limitDialog = new BlurDialog(this);
            limitDialog.setListener(vipProgress);
            limitDialog.showSecondButton("继续查看");
            limitDialog.showConfirmText("开通会员");
            limitDialog.setCancelable(false);
        }
        reportClick("个人详情-查看次数弹窗", 6261);
        // Example: maxView 5 and currentView 2 show both counts and keep the continue button;
        // currentView 0 shows the used-up text, hides that button and turns on the animation.
        limitDialog.showTitle(String.format(Locale.CHINESE, "非会员用户每天只能查看%d位女士", maxView));
        limitDialog.showTip(currentView > 0 ? String.format(Locale.CHINESE, "你今天还能查看%d位女士", currentView) : "今天的查看次数已经用完");
        if (currentView <= 0) {
            limitDialog.hideSecondButton();
            limitDialog.setShouldAnimate(true);
        } else {
            limitDialog.setShouldAnimate(false);
        }
        if(limitDialog.isShowing()){
            return;
        }
        limitDialog.show();
    }



    public final void loadPaymentInfo(int productId) {
        // The price itself is not read; MemberPriceConsumer shows the verify prompt or the unlock
        // dialog for productId. Errors are ignored, so a failed request shows nothing.
        Disposable disposable = ApiService.getInstance().fetchMemberPrice()
                .subscribe(new MemberPriceConsumer(this, productId), new ApiCallback("/c3/kzpi/gpgnpi-mphopi") {
                    @Override
                    public void onError(ForestException e) {
                    }
                });
        subscriptionManager.add(disposable);
    }

    // productId: 65 unlocks private chat, 66 buys the social account, 67 opens the paid album
    public final void showPayDialog(int productId, int orderType, String title) {
        // Reused dialog; order, callbacks and listeners are set again on every call. The amount is
        // the album price for 67 and the contact price for 65 and 66.
        if (payDialog2 == null) {
            payDialog2 = new PayDialog(this, subscriptionManager);
        }
        RequestOrder order = new RequestOrder();
        order.setType(orderType);
        order.setTitle(title);
        order.setBuid((int) detailBean.getUserInfo().getUid());
        DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
        order.setAmount(productId == 67 ? paymentInfo.getAlbum().getCoinFee() : paymentInfo.getContact().getCoinFee());
        // Results go to reportPayResult and closing goes to onPaymentDialogClosed; each of them
        // can request the paid data.
        payDialog2.setOrder(order, (result, noticeType, message) -> reportPayResult(productId, result, noticeType, message));
        payDialog2.setOnDismissListener(dialog -> onPaymentDialogClosed(productId, dialog));
        payDialog2.setPayCallback(new CancelableProgress() {
            @Override
            public void onProgress(int i) {
                TreeMap<String, Object> params = new TreeMap<>();
                // Pay type 0, 1 and 2 map to the three channel names sent with the confirm event;
                // other values send none.
                switch (i) {
                    case 0:
                        params.put("pay_type", "alipay");
                        break;
                    case 1:
                        params.put("pay_type", "wepay");
                        break;
                    case 2:
                        params.put("pay_type", "wallet");
                        break;
                    default:
                        break;
                }
                switch (productId) {
                    case 65:
                        trackPayEvent("个人详情-解锁私聊弹窗-确认支付", 6205, params);
                        break;
                    case 66:
                        trackPayEvent("个人详情-社交账号-确认支付", 6245, params);
                        break;
                    case 67:
                        trackPayEvent("个人详情-付费相册弹窗-确认支付", 6225, params);
                        break;
                    default:
                        break;
                }
                // Extra confirm events only for a viewer with gender 0, split by VIP state.
                if (userInfo.getGender() == 0) {
                    if (userInfo.getIsVip() == 0){
                        callTrackEvent(PersonalDetailsActivity.this, "detail_pay_view_single_pay_confirm");
                        reportClick("个人详情-引导全部付费弹窗-确认支付",80406);
                    }else {
                        callTrackEvent(PersonalDetailsActivity.this, "detail_vip_pay_view_pay_confirm");
                        reportClick("个人详情-引导全部付费弹窗-确认支付-会员超次数",80410);
                    }
                }

            }

            @Override
            public void cancel() {
                switch (productId) {
                    case 65:
                        reportClick("个人详情-解锁私聊弹窗-第二步取消", 6206);
                        break;
                    case 66:
                        reportClick("个人详情-社交账号-第二步取消", 6246);
                        break;
                    case 67:
                        reportClick("个人详情-付费相册弹窗-第二步取消", 6226);
                        break;
                    default:
                        break;
                }
            }
        });
        if (payDialog2.isShowing()){
            return;
        }
        payDialog2.show();
    }

    public void trackPayEvent(String name, int id, TreeMap<String, Object> params) {
        // A viewer with gender 0 also sends is_vip. The member uid, or 0 before the detail
        // arrives, and entrance go with every event.
        UserInfo currentUser = userInfo;
        if (currentUser != null && currentUser.getGender() == 0) {
            params.put("is_vip", userInfo.getIsVip());
        }
        DetailBean bean = detailBean;
        if (bean != null) {
            UmengAnalytics.reportEntryEventWithExtras(name, id, entrance, bean.getUserInfo().getUid(), params);
        } else {
            UmengAnalytics.reportEntryEventWithExtras(name, id, entrance, 0L, params);
        }
    }

    @Override
    public void onCompleted() {
        if(!NimLoginHelper.isActivityDestroyed(this)){
            Glide.with(App.getInstance()).load(R.mipmap.personal_detail_sound_play).into(ivCoverShadow);
            soundText.setText(DateUtils.formatAudioDuration(soundDuration));
        }
    }
    public final void showVerifyDialog(String content) {
        // Used when request 17 returns text. Built once; confirm opens VerifyActivity with request
        // 373 only for an unverified viewer.
        if (bottomDialog == null) {
            bottomDialog = new MainDialog(this);
            bottomDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int step) {
                    if (userInfo.getVerifyStatus() == 0) {
                        Intent intent = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
                        intent.putExtra("eventCode", 1);
                        startActivityForResult(intent, 373);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        // The confirm text is changed only for an unverified viewer, so a verified viewer sees the
        // dialog's default text.
        if (userInfo.getVerifyStatus() == 0) {
            bottomDialog.setConfirmText("去认证");
        }
        bottomDialog.showTitle(content);
        if(bottomDialog.isShowing()){
            return;
        }
        bottomDialog.show();
    }

    public final void showPayDialog(final int balance, final int type) {
        // Free-use dialog, where balance is the count shown in the tip. Confirm spends one through
        // loadUserProfile, code 5 for chat and account and 3 for album, with type as subCode so
        // UnlockResultConsumer knows what was unlocked.
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        payDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int select) {
                if (type == 66) {
                    reportClick("个人详情-社交账号-弹窗-使用", 3302);
                    callLoadUserProfile(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid(), 5, 66);
                } else if (type == 65) {
                    reportClick("个人详情-私聊-弹窗-使用", 3202);
                    callLoadUserProfile(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid(), 5, 65);
                } else if (type == 67) {
                    reportClick("个人详情-付费相册-弹窗-使用", 3009);
                    callLoadUserProfile(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid(), 3, 67);
                }
            }

            @Override
            public void cancel() {
                if (type == 66) {
                    reportClick("个人详情-社交账号-弹窗-取消", 3303);
                } else if (type == 65) {
                    reportClick("个人详情-私聊-弹窗-取消", 3203);
                } else if (type == 67) {
                    reportClick("个人详情-付费相册-弹窗-取消", 3010);
                }
            }
        });
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String desc = "";
        String btnText = "解锁";
        switch (type) {
            case 65:
                // A viewer with gender 0 gets a fixed text; others get the female texts from the
                // server.
                if (userInfo.getGender() == 0) {
                    unlockDesc.getUnlockChatMan();
                    btnText = unlockDesc.getUnlockChatButton();
                    desc = "解锁Ta的私聊";
                } else {
                    desc = unlockDesc.getUnlockChatWomanPower();
                    btnText = unlockDesc.getUnlockChatButtonWoman();
                }
                if (likeSource == 116) {
                    UmengAnalytics.reportSimpleEvent("点喜欢的系统消息-去看看-私聊弹窗", 3506);
                    UmengAnalytics.reportUmengSimpleEvent(this, "system_like_look_private_view");
                }
                break;
            case 66:
                btnText = unlockDesc.getUnlockContactButton();
                // The hidden-account text is used when the member has neither account bound or the
                // account status is 2.
                if (detailBean.getUserInfo().getQqStatus() != 1 &&
                        detailBean.getUserInfo().getWeixinStatus() != 1) {
                    desc = unlockDesc.getUnlockContactHide();
                } else if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    desc = unlockDesc.getUnlockContactHide();
                } else {
                    desc = unlockDesc.getUnlockContact();
                }
                if (likeSource == 116) {
                    UmengAnalytics.reportSimpleEvent("点喜欢的系统消息-去看看-社交账号弹窗", 3508);
                    UmengAnalytics.reportUmengSimpleEvent(this, "system_like_look_account_view");
                }
                UmengAnalytics.reportSimpleEvent("用户详情-社交账号-解锁弹窗", 3503);
                UmengAnalytics.reportUmengSimpleEvent(this, "detail_account_unlock_view");
                break;
            case 67:
                desc = unlockDesc.getUnlockAlbum();
                btnText = unlockDesc.getUnlockAlbumButton();
                break;
        }
        // Example: balance 2 puts "2" into the free-chances tip. The dialog is reused and only
        // shown if not already visible.
        payDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), desc,
                btnText, "你今天还有 " + balance + "次免费机会");

        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Overrides the base method to close the upload progress sheet used for the photo request.
        Dialog dialog = bottomSheet;
        if (dialog != null && dialog.isShowing()
                && !PersonalDetailsActivity.this.isFinishing()) {
            bottomSheet.dismiss();
        }
    }

    public final void trackEvent(String event) {
        // Simple events only for a loaded viewer with gender 0.
        if (userInfo != null && userInfo.getGender() == 0) {
            UmengAnalytics.reportUmengSimpleEvent(this, event);
        }
    }

    public void onContactClick(int type) {
        if (detailBean == null) {
            return;
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        // Routes on the server's contact status: 1 and 2 go straight to chat or account, 3 uses
        // free views, 4 fetches the price and then shows the unlock dialog, 5 opens the VIP page.
        // Other values do nothing.
        int status = lookInfo.getContactShowStatus();

        switch (status) {
            case 1:
            case 2:
                if (type == 65) {
                    // reloadUserDetail checks the visitor popups and opens the chat.
                    reloadUserDetail();
                }
                if (type == 66) {
                    // A hidden account (status 2) or no bound account falls back to the chat path
                    // instead of the account dialog.
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        reloadUserDetail();
                    } else if (detailBean.getUserInfo().getQqStatus() != 1 &&
                            detailBean.getUserInfo().getWeixinStatus() != 1) {
                        reloadUserDetail();
                    } else {
                        UserInfo userInfo = detailBean.getUserInfo();
                        if (userInfo != null) {
                            // Only status 1 exposes the contact details themselves
                            showAccountDialog(MessageUtils.removeNewlines(userInfo.getNickname()), userInfo.getAvatar(),
                                    status == 1 ? detailBean.getLookInfo().getContactInfo().getWeixin() : null,
                                    status == 1 ? detailBean.getLookInfo().getContactInfo().getQq() : null);
                        }
                    }
                }
                break;
            case 3:
                // Example: a viewer with gender 1 and a count of 4 skips the dialog and spends one
                // at once; with 3 or fewer, or for gender 0, the free-use dialog shows the count.
                int balance = lookInfo.getUseLookCount();//已经使用的次数
                if (userInfo.getGender() == 1 && balance > 3) {
                    reportClick("个人详情-私聊-弹窗-使用", 3202);
                    loadUserProfile((int) detailBean.getUserInfo().getUid(), 5, 65);
                } else {
                    showPayDialog(balance, type);
                }
                break;
            case 4:
                // type is 65 or 66 here and becomes the unlock type of the dialog shown after the
                // price answer.
                loadPaymentInfo(type);
                break;
            case 5:
                // vipFunc 1 is sent as "isVipFunc"; request 49 reloads the detail with code 83 on
                // success.
                openVip(type, 1);
                break;
        }
    }

    public final void onFollowResult(Object object) {
        // The tag is null until updateLikeState first runs, so taps before the detail arrives do
        // nothing.
        if (object == null) {
            return;
        }
        boolean isFollow = (boolean) object;
        if (isFollow) {
            reportClick("个人详情-取消关注", 3003);
        } else {
            reportClick("个人详情-关注", 3002);
        }
        if (detailBean == null) {
            return;
        }
        // Redraws with the current state; the visible flip happens in FavoriteConsumer after the
        // server answers.
        updateLikeState(isFollow);

        Bundle bundle = new Bundle();
        bundle.putInt("uid", (int) detailBean.getUserInfo().getUid());
        // The request uses favoriteStatus from the bean, not the tag; 1 means remove. The bundle
        // goes through the throttle to toggleFavorite.
        bundle.putInt("status", detailBean.getHomeInfo().getFavoriteStatus());
        bundleSubject.onNext(bundle);
    }

    @Override
    public void showLoadingDialog() {
        if (bottomSheet == null) {
            bottomSheet = new UploadProgressDialog(this);
        }
        // Reset to 0 so a new upload does not start at the last percent.
        bottomSheet.setUploadProgress(0);
        bottomSheet.show();
    }

    public void showAppraise(DetailBean data) {
        if (data == null) {
            return;
        }
        List<DetailBean.CommentTab> datas = data.getCommentTab();
        List<DetailBean.CommentTab> newDatas = new ArrayList<>();
        // Only tabs with a count above zero are kept. Example: tabs with 2, 0 and 5 leave two
        // chips; all zero hide the whole section.
        if (datas != null && !datas.isEmpty()) {
            for (DetailBean.CommentTab item : datas) {
                if (item.getNum() > 0) {
                    newDatas.add(item);
                }
            }
        }
        // The appraise label follows appraiseStatus even when the list is hidden.
        updateAppraiseState(data.getHomeInfo().getAppraiseStatus() == 1);
        if (newDatas.isEmpty()) {
            mRlAppraise.setVisibility(View.GONE);
            mRvAppraise.setVisibility(View.GONE);
        } else {
            mRlAppraise.setVisibility(View.VISIBLE);
            mRvAppraise.setVisibility(View.VISIBLE);
            appraiseAdapter.setNewData(newDatas);
        }
    }

    public final void loadDetail(long uid) {
        PersonalDetailsActivity activity = this;
        // Asks for the visitor popup state and opens the chat with it through openChatActivity;
        // errors use the plain ApiCallback.
        Disposable disposable = ApiService.getInstance().fetchVisitorPopups(uid)
                .subscribe(checkPopupsBean -> activity.openChatActivity(checkPopupsBean),
                        new ApiCallback("/c3/kzpi/dpo-mtvo-owgpz"));
        subscriptionManager.add(disposable);
    }

    public void loadDetailWithLoading(int uid, int forwardSubCode) {
        // forwardSubCode reaches handleAction after the answer and followCount goes with the
        // request. The dialog is closed by DetailBeanConsumer or by detailCallback.
        showProgressDialog("加载中...");
        Disposable subscribe = ApiService.getInstance().fetchDetail(uid, followCount)
                .subscribe(new DetailBeanConsumer(this, forwardSubCode), detailCallback);
        subscriptionManager.add(subscribe);
    }

    public final void dismissDialog(Dialog dialog) {
        // Skips dialogs that are null, hidden, or owned by a finishing screen.
        if (dialog != null && dialog.isShowing() && !PersonalDetailsActivity.this.isFinishing()) {
            dialog.dismiss();
        }
    }

    public final void showBindPhoneDialog() {
        // A new dialog on each call; confirm opens BindPhoneActivity.
        MainDialog dialog = new MainDialog(this);
        dialog.showTitle(getString(R.string.bind_phone_title));
        dialog.showContent(getString(R.string.bind_phone_hint));
        dialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int select) {
                startActivity(new Intent(PersonalDetailsActivity.this, BindPhoneActivity.class));
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    public final void showAccountDialog(String name, String avatar, String wx, String qq) {
        // Built once, so name and avatar stay those of the first call; later calls only update the
        // accounts and the warm text.
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountListener, name, avatar);
        }
        UserInfo userInfo = detailBean.getUserInfo();
        // 1: WeChat only, 2: QQ only, 3: both, 4: none
        int type;
        boolean hasWx = userInfo.getWeixinStatus() == 1;
        boolean hasQq = userInfo.getQqStatus() == 1;

        // Example: WeChat bound and QQ not gives type 1; QQ only gives 2; neither gives 4.
        if (hasWx && hasQq) {
            type = 3;
        } else if (!hasWx) {
            type = hasQq ? 2 : 4;
        } else {
            type = 1;
        }
        String wxWarm = null;
        if (detailBean != null && detailBean.getUnlockDesc() != null) {
            wxWarm = detailBean.getUnlockDesc().getUnlockContactAfter();
        }
        accountDialog.setAccount(type, wx, qq, wxWarm);
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
        // Reached only when the dialog was not already showing.
        tvUserWx.setText(wx);
    }

    public final void updateAccountStatus(DetailBean detailBean) {
        LookInfo lookInfo = detailBean.getLookInfo();
        UserInfo userInfo = detailBean.getUserInfo();
        // Only for members with gender 1. WeChat is checked before QQ, and account status 2 gives
        // the hidden look for either.
        if (userInfo == null || lookInfo == null || userInfo.getGender() != 1) {
            return;
        }
        int status = lookInfo.getAccountStatus();
        if (userInfo.getWeixinStatus() == 1) {
            if (status == 2) {
                setAccountText("", false);
            } else {
                setAccountText("微信", true);
            }
        } else if (userInfo.getQqStatus() == 1) {
            if (status == 2) {
                setAccountText("", false);
            } else {
                setAccountText("QQ", true);
            }
        } else {
            setAccountText("", false);
        }
    }

    public final void loadUserProfile(int uid, int code, int subCode) {
        // code is 5 for chat and account and 3 for album; subCode tells UnlockResultConsumer which
        // follow-up to run.
        Disposable disposable = ApiService.getInstance().fetchUserDetail(uid, code)
                .subscribe(new UnlockResultConsumer(this, subCode), new ApiCallback("/c3/trgp/xpovwu-cwq-urrl") {
                    @Override
                    public void onError(ForestException cause) {
                        String message = cause.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                    }
                });
        subscriptionManager.add(disposable);
    }

    public final void showVerifyTip() {
        String buttonText;
        String text;
        // One channel gets its own wording and button text.
        if ("czhuawei".equals(ChannelUtils.getChannel(PersonalDetailsActivity.this))) {
            text = "她还没进行真颜认证，请注意辩别。";
            buttonText = "好的";
        } else {
            text = "该用户未经过平台认证，请谨慎交流，以防诈骗";
            buttonText = "知道了";
        }
        // A custom duration of 6500 ms; the action button dismisses the bar through getSnackbar
        // unless the screen is finishing.
        snackbar = Snackbar.make(PersonalDetailsActivity.this.findViewById(R.id.myCoordinatorLayout), text, 6500)
                .setAction(buttonText, new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (getSnackbar(PersonalDetailsActivity.this) != null
                                && !PersonalDetailsActivity.this.isFinishing()) {
                            getSnackbar(PersonalDetailsActivity.this).dismiss();
                        }
                    }
                });

        View snackbarLayout = snackbar.getView();
        snackbarLayout.setBackgroundColor(getResources().getColor(R.color.
                red_82FB3F4E));
        TextView textViewMess = snackbarLayout.findViewById(R.id.snackbar_text);
        textViewMess.setTextColor(0xffffffff);
        textViewMess.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textViewMess.setPadding(0, 0, 0, 0);
        textViewMess.setSingleLine(true);
        TextView textView = snackbarLayout.findViewById(R.id.snackbar_action);
        textView.setTextColor(getResources().getColor(R.color.red_FB3F4E));
        textView.setBackgroundResource(R.drawable.shape_white_bg);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = ScreenUtil.dip2px(61);
        layoutParams.height = ScreenUtil.dip2px(23);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(3), ScreenUtil.dip2px(12), ScreenUtil.dip2px(3));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        snackbar.show();
    }

    public final void setAccountText(String accountKind, boolean status) {
        // The shown state only changes the button for "QQ"; any other kind leaves it as it was.
        // The hidden state greys the text, swaps the icon and the background.
        if (status) {
            if ("QQ".equals(accountKind)) {
                mTvAccount.setText("她的QQ");
                mIvAccount.setImageResource(R.mipmap.personal_detail_qq);
            }
        } else {
            mTvAccount.setText("已隐藏");
            mTvAccount.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            mIvAccount.setImageResource(R.mipmap.personal_detail_wechat_empty);
            mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 1 and 2 call onRefresh, which does nothing here.
        if (resultCode == 1 || resultCode == 2) {
            onRefresh();
        }

        // Request 100 is the post detail screen: RESULT_OK removes the post, any other result
        // fetches it again.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // clickedPosition must still index the item chosen before the child screen opened,
                // or the wrong item is removed.
                dynamicAdapter.remove(clickedPosition);
            } else {
                requestAppointment();
            }
        }

        if (requestCode == 373 || requestCode == 108) {
            if (resultCode == Activity.RESULT_OK) {
                // After verification (373) or request 108 with RESULT_OK, the post adapter's
                // refreshCurrentUser runs.
                dynamicAdapter.refreshCurrentUser();
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 49:
                case 52:
                    // 49 and 52 come from the VIP page; success reloads the detail with code 83,
                    // which also reloads the viewer.
                    reportClick("个人详情-查看次数弹窗-支付成功", 6265);
                    loadDetailWithLoading(getIntent().getIntExtra("uid", 0), 83);
                    break;

                case 51:
                case 373:
                    // 51 and 373 come from verification: the viewer is reloaded first so its new
                    // status is used, then the detail with code 84.
                    userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                    loadDetailWithLoading(getIntent().getIntExtra("uid", 0), 84);

                    // 刷新评价dialog
                    if (dialog_appraise != null) {
                        dialog_appraise.setUserInfo(userInfo);
                    }
                    break;

                case 50:
                case 112:
                    // 50 and 112 come from album screens: the viewer is reloaded and only the
                    // album redrawn (82).
                    userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                    loadDetailWithLoading(getIntent().getIntExtra("uid", 0), 82);
                    break;

                case 188:
                    // The first picked image is uploaded; PhotoUploadListener sends its URL with
                    // the view request and closes the sheet.
                    List<LocalMedia> selected = PictureSelector.obtainSelectorList(data);
                    if (selected != null && !selected.isEmpty()) {
                        showLoadingDialog();
                        String path = FileUtils2.getMediaPath(selected.get(0));
                        UploadManager.with(new PhotoUploadListener(this)).uploadFile(UploadFileType.DETAIL, path);
                    }
                    break;

                case 17:
                    // Request 17 returns text for showVerifyDialog and reloads with code 83; empty
                    // text does neither.
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        if (!TextUtils.isEmpty(content)) {
                            showVerifyDialog(content);
                            loadDetailWithLoading(getIntent().getIntExtra("uid", 0), 83);
                        }
                    }
                    break;

                default:
                    break;
            }
        } else if (requestCode == 52 && userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
            // 刷新免费查看次数
            if (detailBean != null) {
                LookInfo lookInfo = detailBean.getLookInfo();
                if (lookInfo != null) {
                    int useDetailCount = lookInfo.getUseDetailCount();
                    // A non-VIP viewer with gender 0 who left the VIP page without success and has
                    // no views left sees the limit dialog again.
                    if (useDetailCount <= 0) {
                        showViewLimitDialog(lookInfo.getDetailCount(), useDetailCount);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 标记黑名单
        if (likeSource != -1 && likeSource != 116) {
            // likeSource identifies the entry to listeners of the event; -1 and 116 send nothing.
            EventBus.getDefault().post(new AddBalckList(likeSource, isBlacklisted));
        }

        reportClick("个人详情-返回", 3304);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife binds before initViews uses the views, initViews creates
        // subscriptionManager before initData adds to it, and setupAppBarScroll needs the header
        // views.
        super.onCreate(savedInstanceState);

        isBlacklisted = false;
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_personal_details);
        ButterKnife.bind(this);
        initViews();
        initData();
        setupAppBarScroll();
    }

    @Override
    public void onDestroy() {
        // Stay time is reported first, while detailBean is still available.
        reportStayTime();

        releaseDialogs();

        // 释放播放对象
        AudioPlayer.getInstance().release();
        // Drops the delayed appraisal tap if it has not run yet.
        if (mLlContent != null) {
            mLlContent.removeCallbacks(appraiseClickRunnable);
        }

        // Disposing drops pending answers, so the consumers do not run on a destroyed screen.
        if (subscriptionManager != null && !subscriptionManager.isDisposed()) {
            subscriptionManager.dispose();
        }
        unregisterReceiver(userCenterReceiver);
        UploadManager.cancelAll();
        super.onDestroy();

        App.unregisterActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The voice intro stops when the screen is hidden; the player is released only in
        // onDestroy.
        AudioPlayer.getInstance().stop();
    }

    @OnClick({2131296999, 2131297038, 2131296765, 2131297832, 2131296844, 2131297589, 2131296406, 2131296415,
            2131297017})
    public void onViewClicked(View v) {
        // Back buttons work before the detail arrives; every other id needs a loaded member.
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        } else if (id == R.id.tv_tip_back) {
            onBackPressed();
            return;
        }

        if (detailBean == null || detailBean.getUserInfo() == null) {
            ToastHelper.showBottom(App.getInstance(), "获取用户详情失败，无法操作");
            return;
        }

        switch (id) {
            case R.id.tv_appraise:
                reportClick("个人详情-评价", 3101);
                // 点击评论
                if (detailBean != null && detailBean.getUserInfo() != null && detailBean.getHomeInfo() != null) {
                    // Status 2 shows a notice, but the dialog still opens.
                    if (detailBean.getHomeInfo().getAppraiseStatus() == 2) {
                        ToastHelper.showBottom(App.getInstance(),"你还没有解锁过ta的私聊，无法评价");
                    }
                    showAppraiseDialog();
                }
                break;

            case R.id.iv_more:
                reportClick("个人详情-更多操作", 3401);
                // 点击更多
                showShareDialog();
                break;

            case R.id.bt_pay_album:
                reportClick("首页进入个人详情-付费相册", 3007);
                // 点击解锁相册
                LookInfo lookInfo = detailBean.getLookInfo();
                UserInfo anotherInfo = detailBean.getUserInfo();
                DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
                if (lookInfo != null && anotherInfo != null && paymentInfo != null) {
                    // Example: a verified viewer with gender 1 and 2 free uses, or a VIP with 2,
                    // gets the free-use dialog; a count of 0 goes to the paid unlock dialog with
                    // the album price.
                    int count = lookInfo.getUseLookCount();
                    if (count > 0 && userInfo.getGender() == 1 && userInfo.getVerifyStatus() > 0) {
                        // 女性已认证用户，使用查看免费次数
                        showPayDialog(count, 67);
                    } else if (userInfo.getIsVip() == 1 && count > 0) {
                        // vip用户，使用查看免费次数
                        showPayDialog(count, 67);
                    } else {
                        showUnlockDialog(paymentInfo.getAlbum().getCoinFee(), 67);
                    }
                }
                break;

            case R.id.head_photo: {
                reportClick("个人详情-查看头像", 3405);
                // 优先展示模糊头像
                UserInfo targetInfo = detailBean.getUserInfo();
                AlbumPreviewActivity.openSinglePhoto(this,
                        TextUtils.isEmpty(targetInfo.getBlurAvatar()) ? targetInfo.getAvatar()
                                : targetInfo.getBlurAvatar(), targetInfo.getAvatar());
                break;
            }

            case R.id.bt_apply_view:
                showPhotoRequestDialog();
                break;

            case R.id.ll_chat:
                reportClick("个人详情-私聊", 3201);

                // A viewer with gender 1 must have verify status 2 before chatting; otherwise the
                // verify prompt shows and nothing else runs.
                if (userInfo.getGender() == 1) {
                    if (userInfo.getVerifyStatus() != 2) {
                        showUnlockPayDialog();
                        return;
                    }
                }

                // Without an account name on the viewer the popup check runs first, then the chat
                // flow.
                if (TextUtils.isEmpty(userInfo.getAccount())) {
                    requestDetail();
                } else {
                    onContactClick(65);
                }
                break;

            case R.id.ll_account:
                // With genderFlag 1 and the social switch on this is the account button; otherwise
                // it is the like button, matching updateLikeState.
                if (CityFragment.genderFlag == 1) {
                    if (AppFeatureHelper.isWxSwitchEnabled())  {
                        UmengAnalytics.reportSimpleEvent("用户详情-社交账号按键", 3502);
                        UmengAnalytics.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_account_click");
                        onContactClick(66);
                    } else  {
                        UmengAnalytics.reportSimpleEvent("用户详情-nv-喜欢按键", 3501);
                        UmengAnalytics.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_male_like_click");
                        onFollowResult(v.getTag());
                    }
                } else {
                    UmengAnalytics.reportSimpleEvent("用户详情-男-喜欢按键", 3501);
                    UmengAnalytics.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_male_like_click");
                    onFollowResult(v.getTag());
                }
                break;

            case R.id.ll_look_wx:
                if (CityFragment.genderFlag == 1) {
                    UmengAnalytics.reportSimpleEvent("用户详情-社交账号按键", 3502);
                    UmengAnalytics.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_account_click");
                    onContactClick(66);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 设置当前相册是否显示模糊图
     */
    public final void updateAlbumView() {
        // An empty list shows the no-photo text. Otherwise albumUseShowStatus 1 shows the grid and
        // any other value the mask with count and price, with the VIP-free wording for a viewer
        // not of gender 1. Without lookInfo the adapter is filled but visibility is left alone.
        List<PhotoInfo> list = detailBean.getPhotoList();
        if (list == null || list.isEmpty()) {
            mTvNoPhoto.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            mLayoutAlbumMask.setVisibility(View.GONE);
        } else {
            mTvNoPhoto.setVisibility(View.GONE);
            albumAdapter.setData(list);

            LookInfo lookInfo = detailBean.getLookInfo();
            if (lookInfo == null) {
                return;
            }

            if (lookInfo.getAlbumUseShowStatus() == 1) {//可以看
                mLayoutAlbumMask.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
            } else {
                mLayoutAlbumMask.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
                if (!list.isEmpty()) {
                    tvAlbumCount.setText(String.format(Locale.CHINESE, "有%s张照片", list.size()));
                }
                mTvPayAlbum.setText(String.format(Locale.CHINESE, userInfo.getGender() == 1
                                ? "解锁TA的相册(%s声币)"
                                : "解锁TA的相册(%s声币)，会员免费",
                        detailBean.getPaymentInfo().getAlbum().getCoinFee()));
                mLayoutAlbumMask.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * 设置约会数据
     *
     * @param list 约会数据
     */
    public void setAppointmentList(List<AppointmentInfo> list) {
        // Page 1 replaces the list and later pages append; more than 5 items turns load-more on.
        // Example: page 1 with 10 items keeps it on, page 3 with 3 turns it off. An empty answer
        // only turns load-more off.
        if (list.size() > 0) {
            if (pageIndex == 1) {
                dynamicAdapter.setNewData(list);
            } else {
                dynamicAdapter.addData(list);
            }
            mPmRecyclerView.stopRefresh();
            mPmRecyclerView.setPushRefreshEnable(list.size() > 5);
        } else {
            mPmRecyclerView.setPushRefreshEnable(false);
        }
    }

    public final void reportStayTime() {
        // Seconds, truncated by integer division: 61,999 ms gives 61.
        long diff = System.currentTimeMillis() - startTime;
        TreeMap<String, Object> stringObjectTreeMap = new TreeMap<>();
        stringObjectTreeMap.put("stay_time", diff / 1000);
        stringObjectTreeMap.put("entrance", entrance);
        if (detailBean != null && detailBean.getUserInfo() != null) {
            stringObjectTreeMap.put("buid", detailBean.getUserInfo().getUid());
        }

        // Only entrances 1 to 3 are reported; others send nothing.
        switch (entrance) {
            case 1:
                UmengAnalytics.sendEvent("首页-查看他人资料页面停留", 7002, stringObjectTreeMap);
                break;
            case 2:
                UmengAnalytics.sendEvent("约会-查看他人资料页面停留", 7102, stringObjectTreeMap);
                break;
            case 3:
                UmengAnalytics.sendEvent("消息-查看他人资料页面停留", 7202, stringObjectTreeMap);
                break;
            default:
                break;
        }
    }

    public final View inflateHeaderView() {
        View headerView;
        // genderFlag 1 uses the layout with voice and video areas; the other layout leaves those
        // fields null, and loadVideoBackground checks videoContainer for null.
        if (CityFragment.genderFlag == 1) {
            headerView = LayoutInflater.from(this).inflate(R.layout.include_personal_detail_female, mLlContent, false);
            bannerImage = headerView.findViewById(R.id.iv_banner);
            verifyIcon = headerView.findViewById(R.id.iv_verify);
            goddessIcon = headerView.findViewById(R.id.iv_goddess);
            flPhotoContainer = headerView.findViewById(R.id.fl_soundPlay);
            soundBgIcon = headerView.findViewById(R.id.iv_soundBg);
            ivCoverShadow = headerView.findViewById(R.id.iv_soundPlay);
            soundText = headerView.findViewById(R.id.tv_sound);
            videoContainer = headerView.findViewById(R.id.fl_video);
            videoCover = headerView.findViewById(R.id.iv_video);

            // Tapping the voice area plays the intro; tapping the video area runs onVideoClick.
            flPhotoContainer.setOnClickListener(v -> initSoundPlayer());
            videoContainer.setOnClickListener(v -> onVideoClick());
        } else {
            mIvBack.setImageResource(R.mipmap.arrow_left_no_padding);
            mIvMore.setImageResource(R.mipmap.btn_detail_more);
            headerView = LayoutInflater.from(this).inflate(R.layout.include_personal_detail_male1, mLlContent, false);
            bannerImage = headerView.findViewById(R.id.iv_banner);
        }
        vipIcon = headerView.findViewById(R.id.iv_vip);

        // 掌声跟评论功能
        bottomBar = headerView.findViewById(R.id.ll_like);
        likeIcon = headerView.findViewById(R.id.iv_like);
        likeNumText = headerView.findViewById(R.id.tv_likeNum);
        appraiseLayout = headerView.findViewById(R.id.ll_appraise);
        appraiseIcon = headerView.findViewById(R.id.iv_appraise);
        appraiseText = headerView.findViewById(R.id.tv_new_appraise);

        professionText = headerView.findViewById(R.id.tv_user_profession);
        ageText = headerView.findViewById(R.id.tv_user_age);
        cityText = headerView.findViewById(R.id.tv_user_city);
        distanceText = headerView.findViewById(R.id.tv_user_distance);

        ivDivider1 = headerView.findViewById(R.id.view_line1);
        ivDivider2 = headerView.findViewById(R.id.view_line2);
        bottomDivider = headerView.findViewById(R.id.view_line3);

        nickNameText = headerView.findViewById(R.id.nick_name);

        onlineStatusView = headerView.findViewById(R.id.online_status);
        avatarView = headerView.findViewById(R.id.head_photo);
        headerLayout = headerView.findViewById(R.id.rl_top_info);

        // Same appraisal handling as the tv_appraise case in onViewClicked.
        appraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick("个人详情-评价", 3101);
                // 点击评论
                if (detailBean != null && detailBean.getUserInfo() != null && detailBean.getHomeInfo() != null) {
                    if (detailBean.getHomeInfo().getAppraiseStatus() == 2) {
                        ToastHelper.showBottom(App.getInstance(),"你还没有解锁过ta的私聊，无法评价");
                    }
                    showAppraiseDialog();
                }
            }
        });

        return headerView;
    }

    public void reportClick(String eventKey, int eventId) {
        // Every click event goes through trackPayEvent with an empty map, so it gets entrance,
        // member uid and, for gender 0 viewers, is_vip.
        trackPayEvent(eventKey, eventId, new TreeMap<>());
    }

    public final void requestDetail() {
        // No hint text; onCheckPopupResult and onCheckPopupError close the dialog.
        showProgressDialog(null);
        subscriptionManager.add(
                ApiService.getInstance().fetchPopupCheck()
                .subscribe(this::onCheckPopupResult, this::onCheckPopupError)
        );
    }

    public final void showChatDialog() {
        if (chatDialog == null) {
            chatDialog = new AutoDismissDialog(this);
        }
        // Built once; ApplySentConsumer shows it after the view request is sent.
        if (chatDialog.isShowing()) {
            return;
        }
        chatDialog.show();
    }

    public final void initViews() {
        View headerView = inflateHeaderView();
        // The header goes at index 0, above the sections already in the layout.
        mLlContent.addView(headerView, 0);

        int screenWidth = DisplayUtils.getScreenWidth();
        int height = 0;
        if (screenWidth > 0) {
            // Banner height equals the screen width; a width of 0 keeps the 100dp default.
            height = (int) (screenWidth * 1.0d);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerImage.getLayoutParams();
            layoutParams.height = height;
            headerHeight = height;
        }

        // Must exist before initData and any request adds to it.
        subscriptionManager = new CompositeDisposable();

        // Three-column album grid.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        mRecycler.setLayoutManager(manager);
        mRecycler.setHasFixedSize(true);

        albumAdapter = new AlbumAdapter(this,
                albumActionListener
        );
        mRecycler.setAdapter(albumAdapter);

        initRecyclerView();

        /**
         * 个人资料适配器
         */
        baseInfoList = new ArrayList<>();

        baseInfoAdapter = new UserBaseInfoAdapter(this); // 用户信息展示

        baseInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);

                // Only the ID chip reacts: the text after "ID " is copied with the member's
                // nickname, or a fixed word when it is missing.
                if (item.startsWith("ID ")){

                    String ID = item.replace("ID ","");

                    String name = "用户";
                    if (detailBean!=null && detailBean.getUserInfo()!=null && !TextUtils.isEmpty(detailBean.getUserInfo().getNickname())){
                        name = detailBean.getUserInfo().getNickname();
                    }

                    new ClipboardCopier(getApplicationContext(),ID,name).copy();
                }
            }
        });

        rvUserInfo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvUserInfo.setAdapter(baseInfoAdapter);

        /**
         * 标签适配器
         */
        extraLabels = new ArrayList<>();
        userLabelAdapter = new UserLabelAdapter(this);

        rvUserLabel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvUserLabel.setAdapter(userLabelAdapter);
    }

    public final void handleAction(int action) {
        // 81 is the full redraw after opening, 82 album only, 83 reloads the viewer, 85 and 87 go
        // to chat through reloadUserDetail, 86 shows the account or falls back to chat. 84 and
        // other codes only keep the new detailBean.
        switch (action) {
            case 81: {
                PersonalInfoFragment fragment = personalInfoFragment;
                if (fragment != null) {
                    fragment.showDetail(detailBean);
                }
                if (detailBean.getUserInfo() != null) {
                    // Post paging starts here, once, for the first non-zero member uid.
                    initDynamicPaging((int) detailBean.getUserInfo().getUid());
                }
                bindUserInfo();
                updateUserBadges();
                refreshDetail();
                updateAlbumTip();
                // A profile that blocked the viewer, or that needs its owner's consent, leaves out
                // the video and album.
                if (!checkProfileAccess()) {
                    return;
                }
                loadVideoBackground();
                updateAlbumView();
                break;
            }
            case 82:
                updateAlbumView();
                return;
            case 83:
                // Follows VIP screens and request 17, so later checks see the viewer's new state.
                userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                break;
            case 85:
                reloadUserDetail();
                break;
            case 86: {
                // 账号已隐藏或未绑定社交账号时走解锁流程
                if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    reloadUserDetail();
                    break;
                }
                if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    reloadUserDetail();
                    break;
                }
                // Contact values come from the bean that just replaced the old one.
                LookInfo.ContactInfoBean contactInfo = detailBean.getLookInfo().getContactInfo();
                UserInfo info = detailBean.getUserInfo();
                showAccountDialog(MessageUtils.removeNewlines(info.getNickname()), info.getAvatar(), contactInfo.getWeixin(),
                        contactInfo.getQq());
                break;
            }
            case 87:
                reloadUserDetail();
                break;
            default:
                break;
        }
    }

    public final void showUnlockDialog(final int price, final int unlockType){
        // The helper keeps the unlock type and label for the dialog buttons; both are set before
        // the dialog shows.
        if (detailHelper == null) {
            detailHelper = new PersonalDetailHelper();
        }
        detailHelper.setRechargeCode(unlockType);
        switch (unlockType) {
            case 65:
                trackEvent((userInfo.getIsNew() == 1) ? "new_male_detail_private_view" : "male_detail_private_view");
                reportClick("个人详情-解锁私聊弹窗", 6201);
                break;
            case 67:
                trackEvent((userInfo.getIsNew() == 1) ? "new_male_detail_album_view" : "male_detail_album_view");
                reportClick("个人详情-付费相册", 6221);
                break;
            case 66:
                trackEvent((userInfo.getIsNew() == 1) ? "new_male_detail_account_view" : "male_detail_account_view");
                reportClick("个人详情-社交账号弹窗", 6241);
                break;
        }
        if (detailPayDialog == null) {
            detailPayDialog = new PersonalDetailPayDialog(this);
        }
        detailPayDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int p1) {
                // 1 is the pay button and opens the paid order dialog. Other values depend on the
                // viewer: gender other than 0 goes to verify when unverified, else pays as VIP or
                // opens the VIP page; gender 0 pays directly only as a non-trial VIP, otherwise
                // the VIP page.
                if (p1 == 1) {
                    PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openPayDialog();
                    if (userInfo.getGender() == 0) {
                        PersonalDetailsActivity.callTrackEvent(PersonalDetailsActivity.this,"detail_pay_view_pay");
                        reportClick("个人详情-引导全部付费弹窗-付费领取", 80403);
                    }
                    return;
                }else {
                    if (userInfo.getGender() != 0) {
                        if (userInfo.getVerifyStatus() == 0) {
                            PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openVerify();
                        }else{
                            if (userInfo.getIsVip() == 1) {
                                PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openPayDialog();
                            }else{
                                PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openVipRecharge();
                            }
                        }
                    }else{
                        if (userInfo.getIsVip() != 0) {
                            if (userInfo.getIsTrialVip() == 0) {
                                PersonalDetailsActivity.callTrackEvent(PersonalDetailsActivity.this,"detail_vip_pay_view_pay");
                                reportClick("个人详情-引导全部付费弹窗-会员超次数-直接联系", 80409);
                                PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openPayDialog();
                            }else{
                                PersonalDetailsActivity.callTrackEvent(PersonalDetailsActivity.this,"detail_pay_view_open");
                                reportClick("个人详情-引导全部付费弹窗-会员免费", 80402);
                                PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openVipRecharge();
                            }
                        }else{
                            PersonalDetailsActivity.callTrackEvent(PersonalDetailsActivity.this,"detail_pay_view_open");
                            reportClick("个人详情-引导全部付费弹窗-会员免费", 80402);
                            PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openVipRecharge();
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                switch (unlockType) {

                    case 65:
                        reportClick("个人详情-解锁私聊弹窗-取消", 6202);
                        break;

                    case 67:
                        reportClick("个人详情-付费相册弹窗-取消", 6222);
                        break;
                    case 66:

                        reportClick("个人详情-社交账号-取消", 6242);
                        break;

                    default:
                        break;
                }
            }
        });

        String message = "";
        String repotListName = "";
        // Main text per unlock type; for 66 it is the hidden text when no account is bound or the
        // status is 2.
        switch (unlockType) {
            case 67:
                final DetailBean.UnlockDescBean unlockDesc4;
                unlockDesc4 = detailBean.getUnlockDesc();
                repotListName = unlockDesc4.getUnlockAlbum();
                message = repotListName;
                break;
            case 65:

                final DetailBean.UnlockDescBean unlockDesc2 = detailBean.getUnlockDesc();

                if (userInfo.getGender() == 0){
                    unlockDesc2.getUnlockChatMan();
                    repotListName = "解锁Ta的私聊";
                    message = repotListName;
                }else{
                    repotListName = unlockDesc2.getUnlockChatWoman();
                    message = repotListName;
                }
                break;
            case 66:
                final DetailBean.UnlockDescBean unlockDesc3;
                unlockDesc3 = detailBean.getUnlockDesc();
                if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    repotListName = unlockDesc3.getUnlockContactHide();
                    message = repotListName;
                    break;
                }else{
                    if (detailBean.getLookInfo().getAccountStatus() != 2){
                        repotListName = unlockDesc3.getUnlockContact();
                        message = repotListName;
                    }else{
                        repotListName = unlockDesc3.getUnlockContactHide();
                        message = repotListName;
                    }
                }
                break;

        }
        detailHelper.setLabel(message);


        // Buttons carry the price in full-width brackets with the coin unit. Example: price 30
        // appends "（30" plus the unit and a closing bracket. A gender 0 viewer who is a non-trial
        // VIP gets one paid button; trial VIPs and non-VIPs get a VIP button and a paid button.
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() != 0) {
                if (userInfo.getIsTrialVip() == 0) {
                    switch (unlockType) {
                        case 65: {
                            final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc6.getUnlockChatButton() + "（" + price + "声币）";
                            detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), message, repotListName, null);
                            break;
                        }
                        case 67: {
                            final DetailBean.UnlockDescBean unlockDesc4 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc4.getUnlockAlbumButton() + "（" + price + "声币）";
                            detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), message, repotListName, null);
                            break;
                        }
                        case 66: {
                            final DetailBean.UnlockDescBean unlockDesc5 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc5.getUnlockContactButton() + "（" + price + "声币）";
                            detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), message, repotListName, null);
                            break;
                        }
                    }
                    trackEvent("detail_vip_pay_view");
                    reportClick("个人详情-引导全部付费弹窗-会员超次数", 80408);
                }else{
                    switch (unlockType) {
                        case 65: {
                            final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc6.getUnlockChatVip();
                            final String unlockChatVipButton = unlockDesc6.getUnlockChatVipButton();
                            final String unlockChatButton = unlockDesc6.getUnlockChatButton();
                            detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockChatVipButton, unlockChatButton + "（" + price + "声币）");
                            break;
                        }
                        case 67: {
                            final DetailBean.UnlockDescBean unlockDesc4 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc4.getUnlockAlbumVip();
                            final String unlockAlbumVipButton = unlockDesc4.getUnlockAlbumVipButton();
                            final String unlockAlbumButton = unlockDesc4.getUnlockAlbumButton();
                            detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockAlbumVipButton, unlockAlbumButton + "（" + price + "声币）");
                            break;
                        }
                        case 66: {
                            final DetailBean.UnlockDescBean unlockDesc5 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc5.getUnlockContactVip();
                            final String unlockContactVipButton = unlockDesc5.getUnlockContactVipButton();
                            final String unlockContactButton = unlockDesc5.getUnlockContactButton();
                            detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockContactVipButton, unlockContactButton + "（" + price + "声币）");
                            break;
                        }
                    }
                    trackEvent("detail_pay_view");
                    reportClick("个人详情-引导全部付费弹窗", 80401);
                }
            }else{
                switch (unlockType) {
                    case 65: {
                        final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                        repotListName = unlockDesc6.getUnlockChatVip();
                        final String unlockChatVipButton = unlockDesc6.getUnlockChatVipButton();
                        final String unlockChatButton = unlockDesc6.getUnlockChatButton();
                        detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockChatVipButton, unlockChatButton + "（" + price + "声币）");
                        break;
                    }
                    case 67: {
                        final DetailBean.UnlockDescBean unlockDesc4 = detailBean.getUnlockDesc();
                        repotListName = unlockDesc4.getUnlockAlbumVip();
                        final String unlockAlbumVipButton = unlockDesc4.getUnlockAlbumVipButton();
                        final String unlockAlbumButton = unlockDesc4.getUnlockAlbumButton();
                        detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockAlbumVipButton, unlockAlbumButton + "（" + price + "声币）");
                        break;
                    }
                    case 66: {
                        final DetailBean.UnlockDescBean unlockDesc5 = detailBean.getUnlockDesc();
                        repotListName = unlockDesc5.getUnlockContactVip();
                        final String unlockContactVipButton = unlockDesc5.getUnlockContactVipButton();
                        final String unlockContactButton = unlockDesc5.getUnlockContactButton();
                        detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockContactVipButton, unlockContactButton + "（" + price + "声币）");
                        break;
                    }
                }
                trackEvent("detail_pay_view");
                reportClick("个人详情-引导全部付费弹窗", 80401);
            }
        }else{
            // A viewer of the other gender who is unverified gets the verify layout, with its own
            // tip for the album. A verified one gets a generic paid text for album and account,
            // and for chat a single paid button when VIP or the two-button layout otherwise.
            if (userInfo.getVerifyStatus() == 0) {
                String buttonVisibility1 = "5秒去认证";
                String setupFemale_tip = "";
                switch (unlockType) {
                    case 65: {
                        final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                        setupFemale_tip = unlockDesc6.getUnlockChatVerify();
                        buttonVisibility1 = unlockDesc6.getUnlockChatVerifyButton();
                        break;
                    }
                    case 67: {
                        setupFemale_tip = "只有认证女士可解锁相册";
                        break;
                    }
                }
                detailPayDialog.setupFemale(detailBean.getUserInfo().getAvatar(), message, buttonVisibility1, setupFemale_tip);
            }else{
                if (unlockType != 65) {
                    detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), "你今天的免费机会已用完\n是否继续解锁？",
                            String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), price), null);
                } else {
                    if (userInfo.getIsVip() == 1) {
                        String repotListName1 = detailBean.getUnlockDesc().getUnlockChatWomanPay();
                        final String unlockChatButtonWoman = detailBean.getUnlockDesc().getUnlockChatButtonWoman();
                        detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), repotListName1, unlockChatButtonWoman + "（" + price + "声币）", null);
                    }else{

                        final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                        repotListName = unlockDesc6.getUnlockChatVip();
                        final String unlockChatVipButton = unlockDesc6.getUnlockChatVipButton();
                        final String unlockChatButton = unlockDesc6.getUnlockChatButton();
                        detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockChatVipButton, unlockChatButton + "（" + price + "声币）");
                    }
                }
            }
        }
        // Reused dialog; shown only if not already visible.
        if (!detailPayDialog.isShowing()) {
            detailPayDialog.show();
        }
    }

    public final void removeFromBlacklist(int toUid) {
        // ret 0 clears blackStatus through RemoveBlacklistConsumer; errors show the message or a
        // fixed text.
        Disposable subscribe = ApiService.getInstance().removeBlacklist(toUid)
                .subscribe(new RemoveBlacklistConsumer(this), new ApiCallback("/c3/kzpi/nuvml-xpu") {
                    @Override
                    public void onError(ForestException e) {
                        String message = e.getMessage();

                        if (TextUtils.isEmpty(message)) {
                            message = "解除黑名单失败，请重试";
                        }
                        ToastHelper.showBottom(App.getInstance(), message);
                    }
                });
        subscriptionManager.add(subscribe);
    }

    public final void toggleFavorite(Bundle data) {
        final int uid = data.getInt("uid");
        final int status = data.getInt("status");

        String url;
        Observable<FavoriteBean> observable;
        // status 1 means currently liked, so the remove endpoint is used; FavoriteConsumer flips
        // the stored status from the same value.
        if (status == 1) {
            url = "/c3/kzpi/jvcriwop-xpu";
            observable = ApiService.getInstance().fetchFavoriteByUid(uid);
        } else {
            url = "/c3/kzpi/jvcriwop";
            observable = ApiService.getInstance().fetchFavoriteUid(uid);
        }

        Disposable disposableObject = observable
                .subscribe(new FavoriteConsumer(this, status),
                        new ApiCallback(url) {
                            @Override
                            public void onError(ForestException e) {
                                String error = e.getMessage();
                                if (TextUtils.isEmpty(error)) {
                                    error = status == 1 ? "取消喜欢失败" : "添加喜欢失败";
                                }

                                ToastHelper.showBottom(App.getInstance(), error);
                            }
                        });
        subscriptionManager.add(disposableObject);
    }

    @Override
    public void onLoadMore() {
        // pageIndex moves forward before the request is sent, and onError moves it back.
        // Pages start at 1, so the first load-more asks for page 2.
        loadDynamics(++pageIndex);
    }

    public final void showPhotoRequestDialog() {
        // Built once and cancellable; confirm opens the image picker, whose result comes back as
        // request 188.
        if (photoRequestDialog == null) {
            photoRequestDialog = new MainDialog(this);
            photoRequestDialog.showTitle("需要给对方发一张你的照片，对方同意后才能查看");
            photoRequestDialog.setConfirmText("选择照片");
            photoRequestDialog.setCancelable(true);
            photoRequestDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int flag) {
                    openPictureSelector();
                }

                @Override
                public void cancel() {

                }
            });

        }

        if (photoRequestDialog.isShowing()) return;
        photoRequestDialog.show();
    }

    public final void requestPaidData(long uid, int type, String url, int status) {
        // url is the order reference passed by the pay callbacks; status chooses the reload code
        // in LookDetailConsumer.
        Disposable disposableObject = ApiService.getInstance()
                .fetchOrderDetail(uid, type, url)
                .subscribe(new LookDetailConsumer(this, status),
                        new ApiCallback("/c3/trgp/xpovwu-qvf-urrl") {
                            @Override
                            public void onError(ForestException e) {
                                String error = e.getMessage();
                                // One specific server message is dropped without a toast.
                                if ("请求不合法".equals(error)) return;

                                if (TextUtils.isEmpty(error)) error = "查看付费资料失败";
                                ToastHelper.showBottom(App.getInstance(), error);
                            }
                        });
        subscriptionManager.add(disposableObject);

    }

    public final void showUnlockPayDialog() {
        if (detailBean == null) {
            return;
        }
        // Built once with verifyProgress, which opens VerifyActivity on confirm.
        if (goddessPayDialog == null) {
            goddessPayDialog = new PersonalDetailPayDialog(this);
            goddessPayDialog.setListener(verifyProgress);
        }
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String avatar = detailBean.getUserInfo().getAvatar();
        goddessPayDialog.setupFemale(avatar, unlockDesc.getUnlockChatWoman(),
                unlockDesc.getUnlockChatVerifyButton(), unlockDesc.getUnlockChatVerify());
        if (goddessPayDialog.isShowing()) return;
        goddessPayDialog.show();
    }

    public final void loadVideoBackground() {
        // Only the female header has video views; a missing bean, video or URL leaves the area
        // hidden.
        if (videoContainer == null || detailBean == null ||
                detailBean.getVideo() == null) return;

        DetailBean.VideoBean videoBean = detailBean.getVideo();
        if (TextUtils.isEmpty(videoBean.getVideoUrl())) return;

        videoContainer.setVisibility(View.VISIBLE);
        Glide.with(this).load(videoBean.getVideoBgimg())
                .apply(ImageLoader.roundedCornerOptions())
                .into(videoCover);

        // The overlay guide is shown once, tracked by a stored flag.
        showGoddessVideoGuide(videoBean.getVideoBgimg());
    }

    public final void openVip(int rechargeCode, int vipFunc) {
        // Request 49 reloads the detail with code 83 on success.
        Intent intent = new Intent(this, NewVipActivity.class);
        intent.putExtra("eventCode", 7);
        intent.putExtra("rechargeCode", rechargeCode);
        intent.putExtra("isVipFunc", vipFunc);
        if (detailBean != null) {
            intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
        }
        startActivityForResult(intent, 49);

        switch (rechargeCode) {
            case 65:
                reportClick("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                break;
            case 66:
                reportClick("个人详情-社交账号-会员免费查看", 6244);
                break;
            case 67:
                reportClick("个人详情-付费相册弹窗-会员免费查看", 6224);
                break;
            default:
                break;
        }
    }

    public final void initRecyclerView() {
        // Pull-to-refresh is off; load-more stays off until a page with more than 5 items arrives.
        mPmRecyclerView.setRefreshing(false);
        mPmRecyclerView.getSwipeRefreshLayout().setEnabled(false);

        mPmRecyclerView.setPushRefreshEnable(false);
        mPmRecyclerView.setLinearLayout();
        mPmRecyclerView.setOnPullLoadMoreListener(this);

        // Starts with no data; the empty-view text depends on genderFlag, and a fixed footer
        // closes the list.
        dynamicAdapter = new DynamicAdapter(this, null, R.layout.item_dynamic, 0);

        LayoutInflater inflater = LayoutInflater.from(this);
        View noDataView = inflater.inflate(R.layout.item_no_dynamic_tips, mPmRecyclerView, false);
        View footerView = inflater.inflate(R.layout.item_personal_detail_footer, mPmRecyclerView, false);
        dynamicAdapter.addFooterView(footerView);
        TextView tvNoData = noDataView.findViewById(R.id.tv_nodata_tips);
        if (CityFragment.genderFlag == 1) {
            tvNoData.setText("她有点懒，还没有发动态");
        } else {
            tvNoData.setText("他有点懒，还没有发动态");
        }
        dynamicAdapter.setEmptyView(noDataView);
        mPmRecyclerView.setAdapter(dynamicAdapter);
        initDynamicClickListener();
        dynamicAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    /**
     * Every page request also sends the dynamicUid stored by initDynamicPaging and the constant 2.
     */
    public final void loadDynamics(int page) {
        Disposable disposableObject = ApiService.getInstance().fetchOnlineList(page, dynamicUid, 2)
                .subscribe(new AppointmentListConsumer(),
                        new ApiCallback("/c3/kzpi/quvav-vuu-uwzo") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showBottom(PersonalDetailsActivity.this, e.getMessage());
                                // Rolls back only when no later page was asked meanwhile, and page
                                // 1 never rolls back. stopRefresh is delayed 1.5 s.
                                if (page > 1 && pageIndex == page) {
                                    pageIndex--;
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPmRecyclerView.stopRefresh();
                                    }
                                }, 1500L);
                            }
                        });
        subscriptionManager.add(disposableObject);
    }

    /**
     * Only the first call with a non-zero uid stores it and loads the current page; later calls
     * do nothing. A uid of 0 leaves dynamicUid at 0, so a later call can still start loading.
     */
    public void initDynamicPaging(int uid) {
        if (dynamicUid == 0) {
            dynamicUid = uid;
            loadDynamics(pageIndex);
        }
    }

    public final void showBlacklistDialog(View view) {
        if (mainDialog == null) {
            // Built once; confirm blocks the member through addToBlacklist.
            mainDialog = new MainDialog(this);
            mainDialog.showTitle(getString(R.string.black_add_content));
            mainDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int uid) {
                    callAddToBlacklist(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid());
                }

                @Override
                public void cancel() {

                }
            });
        }
        mainDialog.show();
    }

    public final void updateAppraiseState(boolean showAppraise) {
        // true shows the appraised icon and label, false the default ones.
        if (showAppraise) {
            appraiseIcon.setImageResource(R.mipmap.personal_detail_appraise_pre);
            appraiseText.setText("已评价");
        } else {
            appraiseIcon.setImageResource(R.mipmap.personal_detail_appraise_nor);
            appraiseText.setText("评价");
        }

    }

    public final void sendSocialAccount(String socialText) {
        // The dialog is closed by SendSuccessConsumer or by the error handler.
        showProgressDialog("发送中...");
        long targetId = detailBean.getUserInfo().getUid();
        Disposable disposableObject = ApiService.getInstance().
                submitUserMsg((int) targetId, socialText)
                .subscribe(new SendSuccessConsumer(this),
                        new ApiCallback("/c3/trgp/zphx-mrhovmo") {
                            @Override
                            public void onError(ForestException e) {
                                PersonalDetailsActivity.this.dismissProgressDialog();
                                String error = e.getMessage();
                                if (TextUtils.isEmpty(error)) {
                                    error = "发送社交帐号失败";
                                }
                                ToastHelper.showBottom(App.getInstance(), error);
                            }
                        });
        subscriptionManager.add(disposableObject);
    }

    public final void applyViewDetail(int uid, String imageUrl) {
        // Sent after the photo upload; ApplySentConsumer switches the tip to pending and hides the
        // apply button.
        Disposable disposableObject = ApiService.getInstance().uploadPhotoImg(uid, imageUrl)
                .subscribe(new ApplySentConsumer(this),
                        new ApiCallback("/c3/trgp/xpovwu-vqquf") {
                            @Override
                            public void onError(ForestException e) {
                                String error = e.getMessage();
                                if (TextUtils.isEmpty(error)) {
                                    error = "申请查看用户详情失败";
                                }
                                ToastHelper.showBottom(App.getInstance(), error);
                            }
                        });
        subscriptionManager.add(disposableObject);
    }

    public final void openChatPage(String event, TreeMap<String, Object> params) {
        // Reports the event with its params only; it starts no activity.
        if (userInfo == null) {
            return;
        }
        // The event is only reported for a viewer whose gender is 0
        if (userInfo.getGender() == 0) {
            UmengAnalytics.reportUmengEvent(this, event, params);
        }
    }

    public final void refreshDetail() {
        // Redraws only the appraisal section.
        if (detailBean.getUserInfo() == null) {
            return;
        }

        showAppraise(detailBean);
    }

    public final void showShareDialog() {
        if (shareDialog == null) {
            // Built once with its handlers; the bean and block state are refreshed before each
            // show.
            shareDialog = new PersonalDetailsShareDialog(this, new PersonalDetailsShareDialog.ShareActionListener() {

                @Override
                public void onTv1Click() {
                    reportClick("个人详情-更多操作-匿名举报", 3403);
                    Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
                    intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
                    startActivity(intent);
                }

                @Override
                public void onBlackListToggle(boolean isBlack) {
                    reportClick("个人详情-更多操作-拉黑", 3402);
                    // isBlack true removes the block at once; false asks for confirmation first.
                    if (isBlack) {
                        callRemoveFromBlacklist(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid());
                    } else {
                        callShowBlacklistDialog(PersonalDetailsActivity.this, mToolbar);
                    }
                }

                @Override
                public void cancel() {
                    reportClick("个人详情-更多操作-取消", 3404);
                }
            });
        }

        shareDialog.setDetailBean(detailBean);
        // blackStatus 1 or 3 makes the dialog offer removal.
        shareDialog.setBlackState(detailBean.getHomeInfo().getBlackStatus() == 1 ||
                detailBean.getHomeInfo().getBlackStatus() == 3);
        if (shareDialog.isShowing()) return;
        shareDialog.show();
    }

    public void showFemaleStatusDialog() {
        if (detailBean == null) {
            return;
        }

        // Built and filled once, from the member known at that time.
        if (femaleStatusDialog == null) {
            femaleStatusDialog = new FemaleStatusDialog(this);
            UserInfo info = detailBean.getUserInfo();
            femaleStatusDialog.showStatus(info.getAvatar(),
                    info.getNickname(), info.getGoddessStatus());
        }
        femaleStatusDialog.show();
    }

    public final void updateAlbumTip() {
        if (detailBean == null) {
            return;
        }

        // Photo count for the tip, 0 when the list is null.
        int photoCount = 0;
        if (detailBean.getPhotoList() != null) {
            photoCount = detailBean.getPhotoList().size();
        }

        UserInfo info = detailBean.getUserInfo();
        if (info == null) {
            return;
        }

        if (info.getGender() == 1) {
            mTvAlbumTip.setText("她设置了付费相册(有" + photoCount + "张照片)");
            mTvNoPhoto.setText("TA还没上传相册哦~");
        } else {
            mTvAlbumTip.setText("他设置了付费相册(有" + photoCount + "张照片)");
            mTvNoPhoto.setText("TA还没上传相册哦~");
        }
    }

    public final void initSoundPlayer() {
        // When idle, the source and listener are set and the icon swaps before play(); when
        // already playing, only the icon changes before play() is called.
        if (!AudioPlayer.getInstance().isPlaying2()) {
            AudioPlayer.getInstance().setDataSource2(soundUrl);
            Glide.with(this).load(R.mipmap.sound_play).into(ivCoverShadow);
            AudioPlayer.getInstance().setListener(this);
        } else {
            Glide.with(this).load(R.mipmap.personal_detail_sound_play).into(ivCoverShadow);
        }
        AudioPlayer.getInstance().play();
    }

    @Override
    public void showProgressDialog(String msg) {
        // One reusable dialog shared by detail loads and sends.
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(this);
        }
        loadingDialog2.showWithHint(msg);
    }

    @Override
    public void dismissProgressDialog() {
        // Skips when absent, hidden or finishing.
        if (loadingDialog2 != null && loadingDialog2.isShowing() && !isFinishing()) {
            loadingDialog2.dismiss();
        }
    }

    public final void showGoddessVideoGuide(String coverUrl) {
        // A stored flag limits the guide to one showing.
        String keyStr = "isShowGoddessVideoGuide";
        boolean isShow = PrefsStore.getBoolean2(keyStr, false);
        if (isShow) {
            return;
        }
        PrefsStore.putBoolean2(keyStr, true);
        View view = LayoutInflater.from(this).inflate(R.layout.high_light_goddess_video, null);
        FrameLayout contentView = (FrameLayout) view.findViewById(R.id.fl_content);
        ImageView ivCover = (ImageView) view.findViewById(R.id.iv_video);
        Glide.with(this).load(coverUrl).apply(ImageLoader.roundedCornerOptions()).into(ivCover);

        // Overlay height matches the header so the highlight lines up with it.
        int iHalfHeight = headerHeight;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
        layoutParams.height = iHalfHeight;

        // 点击后移除引导
        view.setOnClickListener(v -> removeGuideView(view, v));
        // Added on top of mFlContent and removed by removeGuideView when tapped.
        mFlContent.addView(view);
    }

    public final void bindUserInfo() {
        UserInfo ob = detailBean.getUserInfo();
        if (ob == null) {
            return;
        }
        // An unverified member of gender 1 triggers the warning snackbar.
        if (ob.getGender() == 1 && ob.getVerifyStatus() == 0) {
            showVerifyTip();
        }
        // With no posts the top area keeps at least screen height minus 430sp so the page still
        // fills; otherwise it uses a fixed dimension.
        int size = DisplayUtils.getScreenHeight() - DisplayUtils.sp2px(430.0F);
        int size2 = getResources().getDimensionPixelSize(R.dimen.top_height);
        mFlTop.setMinimumHeight(ob.getDynamicNum() == 0 ? size : size2);
        baseInfoList.clear();
        // 如果身高不为空则添加身高
        if (!TextUtils.isEmpty(ob.getHeight())) {
            baseInfoList.add(ob.getHeight());
        }
        // 如果体重不为空则添加
        if (!TextUtils.isEmpty(ob.getWeight())) {
            baseInfoList.add(ob.getWeight());
        }
        // 如果职业不为空则添加
        if (!TextUtils.isEmpty(ob.getProfession())) {
            baseInfoList.add(ob.getProfession());
        }
        // The ID chip is added last; it is the one the click listener copies.
        baseInfoList.add("ID " + ob.getShowId());
        if (baseInfoAdapter != null) {
            baseInfoAdapter.setNewData(baseInfoList);
        }

        if (detailBean.getUserInfo().getGender() == 1 && detailBean != null && detailBean.getLookInfo() !=null && detailBean.getLookInfo().getContactInfo() != null) {
            String wx_number = detailBean.getLookInfo().getContactInfo().getShowWx();
            // Shown only with more than 3 characters not starting with "*", and only with the
            // switch on.
            if (!TextUtils.isEmpty(wx_number) && wx_number.length() > 3 && ! wx_number.startsWith("*")) {
                // 微信号开关打开时才显示
                if (AppFeatureHelper.isWxSwitchEnabled()) {
                    llLookWx.setVisibility(View.VISIBLE);
                    tvUserWx.setText(wx_number);

                } else {
                    llLookWx.setVisibility(View.GONE);

                }
            } else {
                // 微信号为空或被隐藏
                llLookWx.setVisibility(View.GONE);
            }
        } else {
            llLookWx.setVisibility(View.GONE);
        }

        List<String> newData = new ArrayList<>();
        if (ob.getGender() == 1) {
            // 女性的性格
            newData = ob.getTag();
        } else {
            // 男性的个性
            newData = ob.getCharacter();
        }
        if (newData != null && newData.size() > 0) {
            tvPersonalLael.setVisibility(View.VISIBLE);
            rvUserLabel.setVisibility(View.VISIBLE);
            // 性格
            if (userLabelAdapter != null) {
                userLabelAdapter.setNewData(newData);
            }
        } else {
            tvPersonalLael.setVisibility(View.GONE);
            rvUserLabel.setVisibility(View.GONE);
        }

        LookInfo ot = detailBean.getLookInfo();
        // A non-VIP viewer with gender 0 sees the limit dialog when 3 or fewer views remain.
        // Example: 2 left shows the count with the continue button; 0 left hides it.
        if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1 && ot != null) {
            int userDetailCount = ot.getUseDetailCount();
            int detailCount = ot.getDetailCount();
            if (userDetailCount <= 3) {
                showViewLimitDialog(detailCount, userDetailCount);
            }
        }

        // All info items start hidden and are shown as data allows, with dividers between them.
        professionText.setVisibility(View.GONE);
        ageText.setVisibility(View.GONE);
        cityText.setVisibility(View.GONE);
        distanceText.setVisibility(View.GONE);
        ivDivider1.setVisibility(View.GONE);
        ivDivider2.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);

        ob.getLocationStatus();
        HomeInfo homeInfo = detailBean.getHomeInfo();
        String distance = homeInfo.getDistance();
        StringBuilder content = new StringBuilder();
        // 如果职业不为空且不为"无"，则新增一个view
        if (!TextUtils.isEmpty(ob.getProfession()) && !"无".equals(ob.getProfession())) {
            professionText.setVisibility(View.VISIBLE);
            professionText.setText(ob.getProfession());
            content.append(ob.getProfession());
        }
        // Age shows in both branches; divider 1 appears only when a profession comes before it.
        if(TextUtils.isEmpty(content)) {
            ageText.setVisibility(View.VISIBLE);
            ageText.setText(ob.getAge() + "岁");
            content.append(ob.getAge() + "岁");
        }else{
            ivDivider1.setVisibility(View.VISIBLE);
            ageText.setVisibility(View.VISIBLE);
            ageText.setText(ob.getAge() + "岁");
            content.append(" | ");
            content.append(ob.getAge() + "岁");
        }

        // With city and distance both shown, divider 2 and the bottom divider appear; with only
        // one of them, divider 2 only. The "市" suffix is stripped from the city.
        if (!TextUtils.isEmpty(distance) && !TextUtils.isEmpty(ob.getLoginCityName())) {
            String city = ob.getLoginCityName().replace("市", "");
            cityText.setVisibility(View.VISIBLE);
            distanceText.setVisibility(View.VISIBLE);
            ivDivider2.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            cityText.setText(city);
            distanceText.setText(distance);

            content.append(" | ");
            content.append(city + "/" + distance);
        } else if(TextUtils.isEmpty(distance) && !TextUtils.isEmpty(ob.getLoginCityName())){
            //距离不显示时
            String city = ob.getLoginCityName().replace("市", "");
            cityText.setVisibility(View.VISIBLE);
            ivDivider2.setVisibility(View.VISIBLE);
            cityText.setText(city);
            content.append(" | ");
            content.append(city);
        }else if(!TextUtils.isEmpty(distance) && TextUtils.isEmpty(ob.getLoginCityName())){
            //显示距离,但城市为空时
            distanceText.setVisibility(View.VISIBLE);
            ivDivider2.setVisibility(View.VISIBLE);
            distanceText.setText(distance);
            content.append(" | ");
            content.append(distance);
        }
        // The intent avatar wins; otherwise the member's avatar and nickname are drawn here.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = ob.getAvatar();
            setAvatarAndNickname(avatarUrl, ob.getNickname());
        }
        Glide.with(this).load(avatarUrl).apply(ImageLoader.defaultAvatarOptions())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(bannerImage);
        if (ob.getGender() == 1) {
            updateAccountStatus(detailBean);
            // soundUrl is assigned inside the condition; an empty voice leaves the voice area as
            // laid out.
            if (!TextUtils.isEmpty(soundUrl = ob.getVoice())) {
                flPhotoContainer.setVisibility(View.VISIBLE);
                soundDuration = ob.getVoiceDuration();
                soundText.setText(DateUtils.formatAudioDuration(soundDuration));
                flPhotoContainer.post(this::loadSoundBackground);
            }
        } else {
            mIvAccount.setImageResource(R.mipmap.personal_detail_like);
            mTvAccount.setText(R.string.personal_detail_navi_unlike);
        }
        if (ob.getGender() == 1) {
            mTvAlbum.setText("她的相册");
        } else {
            mTvAlbum.setText("他的相册");
        }

        List<PhotoInfo> photoInfos = detailBean.getPhotoList();
        if (photoInfos != null) {
            photoInfos.isEmpty();
        }
        if (ob.getGender() == 1) {
            tvBaseInfo.setText("她的信息");
            tvPersonalDynamic.setText("她的动态");
        } else {
            tvBaseInfo.setText("他的信息");
            tvPersonalDynamic.setText("他的动态");
        }

        String nickname = MessageUtils.removeNewlines(ob.getNickname());
        nickNameText.setText(nickname);
        // Status 1 shows the online dot; INVISIBLE keeps its space in the layout.
        if (homeInfo.getOnlineStatus() != 1) {
            onlineStatusView.setVisibility(View.INVISIBLE);
        } else {
            onlineStatusView.setVisibility(View.VISIBLE);
        }

        updateAppraiseState(homeInfo.getAppraiseStatus() == 1);
        // Labels follow homeInfo so the like and appraisal buttons match the server.
        updateLikeState(homeInfo.getFavoriteStatus() == 1);
    }

    public final void setAvatarAndNickname(String url, String nickname) {
        Glide.with(this).load(url).apply(ImageLoader.defaultAvatarOptions())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(bannerImage);
        Glide.with(this).load(url).apply(ImageLoader.defaultAvatarOptions()).into(avatarView);
        // For a viewer with gender 0 the toolbar avatar starts fully transparent.
        if (userInfo.getGender() == 0) {
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setImageAlpha(0);
            Glide.with(this).load(url).apply(ImageLoader.defaultAvatarOptions())
                .into(mIvAvatar);
        }
        nickNameText.setText(nickname);
        mTvTitle.setText(nickname);
    }

    public static void callAddToBlacklist(PersonalDetailsActivity activity, int uid) {
        activity.addToBlacklist(uid);
    }

    /**
     * Null until showUnlockDialog first runs.
     */
    public static PersonalDetailHelper getDetailHelper(PersonalDetailsActivity activity) {
        return activity.detailHelper;
    }

    public static Snackbar getSnackbar(PersonalDetailsActivity activity) {
        return activity.snackbar;
    }

    /**
     * Returns the value it stores, so callers can use it inline.
     */
    public static int setClickedPosition(PersonalDetailsActivity activity, int position) {
        activity.clickedPosition = position;
        return position;
    }

    public static boolean setLiked(PersonalDetailsActivity activity, boolean liked) {
        activity.isLiked = liked;
        return liked;
    }

    public static UploadProgressDialog getProgressDialog(PersonalDetailsActivity activity) {
        return activity.bottomSheet;
    }

    private void onAccountViewClick(View view) {
        onContactClick(66);
    }

    public static int setPlazaId(PersonalDetailsActivity activity, int plazaId) {
        activity.plazaId = plazaId;
        return plazaId;
    }

    public static void callUpdateLikeState(PersonalDetailsActivity activity, boolean liked) {
        activity.updateLikeState(liked);
    }

    public static void callReloadUserDetail(PersonalDetailsActivity activity) {
        activity.reloadUserDetail();
    }

    public static void callShowPayDialog(PersonalDetailsActivity activity, int productId, int orderType, String title) {
        activity.showPayDialog(productId, orderType, title);
    }

    private void onAppraiseViewClick(View view) {
        showAppraiseDialog();
    }

    public static DynamicAdapter getDynamicAdapter(PersonalDetailsActivity activity) {
        return activity.dynamicAdapter;
    }

    public static void callShowBlacklistDialog(PersonalDetailsActivity activity, View view) {
        activity.showBlacklistDialog(view);
    }

    public static void startDetailWithCount(Context context, String content, String uid, int source, int likeSource, int recommendCount) {
        // Argument mapping: content goes to the URL, uid to the name, source to the uid,
        // likeSource to "eventCode", recommendCount to "startCode"; start passes avatar, nickname,
        // uid, source and startCode in that order.
        startFromContext(context, content, uid, source, likeSource, false, recommendCount);
    }

    public static int getAppraiseCount(PersonalDetailsActivity activity) {
        return activity.appraiseCount;
    }

    public static void callRemoveFromBlacklist(PersonalDetailsActivity activity, int uid) {
        activity.removeFromBlacklist(uid);
    }

    public static void callApplyViewDetail(PersonalDetailsActivity activity, int uid, String imageUrl) {
        activity.applyViewDetail(uid, imageUrl);
    }

    public static void startDetailWithFlag(Context context, String content, String uid, int source, int likeSource, boolean isForChat) {
        // 默认数量为-1
        startFromContext(context, content, uid, source, likeSource, isForChat, -1);
    }

    public static int setPlazaType(PersonalDetailsActivity activity, int type) {
        activity.plazaType = type;
        return type;
    }

    public static boolean setBlacklisted(PersonalDetailsActivity activity, boolean blacklisted) {
        activity.isBlacklisted = blacklisted;
        return blacklisted;
    }

    public static int getLastAction(PersonalDetailsActivity activity) {
        return activity.lastAction;
    }

    private void onCheckPopups(CheckPopupsBean bean) throws Exception {
        openChatActivity(bean);
    }

    public static void callSendSocialAccount(PersonalDetailsActivity activity, String socialText) {
        activity.sendSocialAccount(socialText);
    }

    public static void callHandleAction(PersonalDetailsActivity activity, int action) {
        activity.handleAction(action);
    }

    private void removeGuideView(View guideView, View clickedView) {
        mFlContent.removeView(guideView);
    }

    public static void startDetailSimple(Context context, String content, String uid, int source, int searchInt) {
        // 默认不标记聊天
        startDetailWithFlag(context, content, uid, source, searchInt, false);
    }

    public static void callTrackEvent(PersonalDetailsActivity activity, String event) {
        activity.trackEvent(event);
    }

    public static void callShowLoading(PersonalDetailsActivity activity) {
        activity.showLoading();
    }

    public static int getClickedPosition(PersonalDetailsActivity activity) {
        return activity.clickedPosition;
    }

    public static void callRefreshDetail(PersonalDetailsActivity activity) {
        activity.refreshDetail();
    }

    public static void callShowAccountDialog(PersonalDetailsActivity activity, String name, String avatar, String wx, String qq) {
        activity.showAccountDialog(name, avatar, wx, qq);
    }

    public static void callHideLoading(PersonalDetailsActivity activity) {
        activity.hideLoading();
    }

    public static void callShowUnlockPayDialog(PersonalDetailsActivity activity) {
        activity.showUnlockPayDialog();
    }

    public static int getPlazaType(PersonalDetailsActivity activity) {
        return activity.plazaType;
    }

    public static void callShowUnlockDialog(PersonalDetailsActivity activity, int price, int unlockType) {
        activity.showUnlockDialog(price, unlockType);
    }

    public static void callLoadUserProfile(PersonalDetailsActivity activity, int uid, int code, int subCode) {
        activity.loadUserProfile(uid, code, subCode);
    }

    private void onMoreViewClick(View view) {
        showShareDialog();
    }

    public final void reloadUserDetail() {
        // Fetches the visitor popups and opens the chat; the detail itself is not fetched here.
        loadDetail(detailBean.getUserInfo().getUid());
    }

    @Override
    public void onRefresh() {}

    // 点击动态进入动态详情
    public final void initDynamicClickListener() {
        dynamicAdapter.setActionListener(new DynamicAdapter.ActionListener() {
            @Override
            public void onAction(int plazaId, int position) {
                // Id and position are stored even for -1; only a real position opens the post.
                PersonalDetailsActivity.setPlazaId(PersonalDetailsActivity.this, plazaId);
                PersonalDetailsActivity.setClickedPosition(PersonalDetailsActivity.this, position);
                if (position != -1) {
                    PersonalDetailsActivity activity = PersonalDetailsActivity.this;
                    // The type is read from the tapped item and sent along; request 100 handles
                    // the return.
                    PersonalDetailsActivity.setPlazaType(activity,
                            ((AppointmentInfo) PersonalDetailsActivity.getDynamicAdapter(activity).getData()
                            .get(PersonalDetailsActivity.getClickedPosition(PersonalDetailsActivity.this))).getPlazaInfo()
                            .getType());
                    Intent intent = new Intent(PersonalDetailsActivity.this, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", PersonalDetailsActivity.getPlazaType(PersonalDetailsActivity.this));
                    PersonalDetailsActivity.this.startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    public void onProgress(long curPosition) {
        // The position is divided by 1000 before formatting. Example: 12,800 becomes 12.
        soundText.setText(DateUtils.formatAudioDuration((int) (curPosition / 1000L)));
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onError(AppException exception) {

    }

    @Override
    public void onPaused() {

    }

    /**
     * 解锁后刷新详情
     */
    public static class UnlockResultConsumer implements Consumer<DetailBean> {

        /**
         * Holds the screen weakly so a pending request does not keep it alive; a cleared reference
         * skips the work.
         */
        public WeakReference<PersonalDetailsActivity> activityRef;

        public int type;

        public UnlockResultConsumer(PersonalDetailsActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // yunInfo is copied first because openChatActivity reads it.
                activity.detailBean.setYunInfo(detailBean.getYunInfo());
                switch (type) {
                    case 66:
                        setLiked(activity, true);
                        if (activity.likeSource == 116) {
                            UmengAnalytics.reportSimpleEvent("点喜欢的系统消息-去看看-社交账号弹窗-解锁成功", 3509);
                            // 友盟统计：系统消息点喜欢去看看，解锁成功
                            UmengAnalytics.reportUmengSimpleEvent(activity, "system_like_look_account_success");
                        }
                        // 友盟统计：详情页社交账号解锁成功
                        UmengAnalytics.reportSimpleEvent("用户详情-社交账号-解锁成功", 3504);
                        UmengAnalytics.reportUmengSimpleEvent(activity, "detail_account_unlock_success");
                        // Reloads with 84; the checks below still read the current bean, which the
                        // reload replaces later.
                        activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 84);
                        if (activity.detailBean.getLookInfo().getAccountStatus() == 2) {
                            callReloadUserDetail(activity);
                            return;
                        }
                        if (activity.detailBean.getUserInfo().getQqStatus() == 1 ||
                                activity.detailBean.getUserInfo().getWeixinStatus() == 1) {
                            // Contacts come from the unlock answer, nickname and avatar from the
                            // current bean.
                            LookInfo.ContactInfoBean contactInfoBean = detailBean.getLookInfo().getContactInfo();
                            UserInfo userInfoNew = activity.detailBean.getUserInfo();
                            callShowAccountDialog(activity, MessageUtils.removeNewlines(userInfoNew.getNickname()), userInfoNew.getAvatar(),
                                    contactInfoBean.getWeixin(), contactInfoBean.getQq());
                        } else {
                            callReloadUserDetail(activity);
                        }
                        break;
                    case 65:
                        setLiked(activity, true);
                        if (activity.likeSource == 116) {
                            UmengAnalytics.reportSimpleEvent("点喜欢的系统消息-去看看-私聊弹窗-解锁成功", 3507);
                            // 友盟统计：系统消息点喜欢去看看，解锁成功
                            UmengAnalytics.reportUmengSimpleEvent(activity, "system_like_look_private_success");
                        }
                        activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 84);
                        // Contacts are copied into the current bean, then reloadUserDetail opens
                        // the chat.
                        activity.detailBean.getLookInfo().setContactInfo(detailBean.getLookInfo().getContactInfo());
                        callReloadUserDetail(activity);
                        break;
                    case 67:
                        // An album unlock only redraws the album.
                        activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 82);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * 付费查看后刷新详情
     */
    public class LookDetailConsumer implements Consumer<DetailBean> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public int type;

        public LookDetailConsumer(PersonalDetailsActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                activity.detailBean.setYunInfo(detailBean.getYunInfo());
                // Codes per type: 66 reloads with 86 (account dialog), 65 with 85 (chat), 67 with
                // 82 (album).
                if (type == 66) {
                    setLiked(activity, true);
                    activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 86);
                } else if (type == 65) {
                    setLiked(activity, true);
                    activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 85);
                } else if (type == 67) {
                    activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 82);
                }
            }
        }
    }

    /**
     * 喜欢/取消喜欢结果
     */
    public static class FavoriteConsumer implements Consumer<FavoriteBean> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public int type;

        public FavoriteConsumer(PersonalDetailsActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                if (activity.detailBean != null) {
                    // type is the status that was sent: 1 means the like was removed, so 0 is
                    // stored; otherwise 1. The new state is posted for other screens and the
                    // button redrawn with type != 1.
                    if (type == 1) {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(0);
                    } else {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(1);
                    }
                    UserCollectBean itemBean = new UserCollectBean();
                    itemBean.setUid(activity.detailBean.getUserInfo().getUid());
                    itemBean.setFavoriteStatus(activity.detailBean.getHomeInfo().getFavoriteStatus());
                    UserInfoEventHub.getInstance().collectChannel().post(itemBean);
                }
                callUpdateLikeState(activity, type != 1);
            }
        }
    }

    /**
     * 拉黑请求结果
     */
    public static class AddBlacklistConsumer implements Consumer<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public AddBlacklistConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            // ret 0 is success; blackStatus 1 makes the share dialog offer removal.
            if (result.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    setBlacklisted(activity, true);
                    activity.detailBean.getHomeInfo().setBlackStatus(1);
                    ToastHelper.showBottom(App.getInstance(), "拉黑成功");
                }
            } else {
                ToastHelper.showBottom(App.getInstance(), "拉黑失败，请重试");
            }
        }
    }

    /**
     * 移除黑名单
     */
    public static class RemoveBlacklistConsumer implements Consumer<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public RemoveBlacklistConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // blackStatus 0 makes the share dialog offer blocking again.
            if (resultObject.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    setBlacklisted(activity, false);
                    activity.detailBean.getHomeInfo().setBlackStatus(0);
                    ToastHelper.showBottom(App.getInstance(), "已将对方移出黑名单");
                }
            } else {
                ToastHelper.showBottom(App.getInstance(), "移出黑名单失败，请重试");
            }
        }
    }

    /**
     * 发送结果
     */
    public static class SendSuccessConsumer implements Consumer<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public SendSuccessConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // The toast shows even if the screen is gone; the dialog is closed only while it is
            // alive.
            ToastHelper.showCenter(App.getInstance(), "发送成功");
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                activity.dismissProgressDialog();
            }
        }
    }

    /**
     * 获取详情
     */
    public static class DetailBeanConsumer implements Consumer<DetailBean> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public int dataType;

        public DetailBeanConsumer(PersonalDetailsActivity activity, int dataType) {
            activityRef = new WeakReference<>(activity);
            this.dataType = dataType;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // The server copy replaces the whole bean, including yunInfo and contactInfo
                // patched earlier. dataType tells handleAction what to refresh.
                activity.detailBean = detailBean;
                callHandleAction(activity, dataType);
                // The loading dialog closes after the redraw.
                activity.dismissProgressDialog();
            }
        }
    }

    /**
     * 会员价格结果
     */
    public static class MemberPriceConsumer implements Consumer<MemberPrice> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public int type;

        public MemberPriceConsumer(PersonalDetailsActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(MemberPrice memberPrice) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // A viewer of gender 1 without verify status 2 gets the verify prompt; others get
                // the unlock dialog priced with the contact fee.
                if (activity.userInfo.getGender() == 1 && activity.userInfo.getVerifyStatus() != 2) {
                    callShowUnlockPayDialog(activity);
                    return;
                }
                callShowUnlockDialog(activity, activity.detailBean.getPaymentInfo().getContact().getCoinFee(), type);
            }
        }
    }

    /**
     * 发送申请结果
     */
    public static class ApplySentConsumer implements Consumer<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public ApplySentConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // The tip switches to pending and the apply button hides.
                activity.showChatDialog();
                activity.mTvLimitTip.setText("已发送申请，对方确认后你会收到消息提醒");
                activity.mTvApplyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 约见列表
     */
    public class AppointmentListConsumer implements Consumer<List<AppointmentInfo>> {

        public AppointmentListConsumer() {
        }

        @Override
        public void accept(List<AppointmentInfo> infos) throws Exception {
            // Uses the outer screen directly to update the list.
            setAppointmentList(infos);
        }
    }

    /**
     * 单个约见
     */
    public class AppointmentItemConsumer implements Consumer<AppointmentInfo> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public AppointmentItemConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo info) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // Does nothing without a tapped post; the new item keeps the old item's type and
                // replaces it in place.
                if (info == null || getClickedPosition(PersonalDetailsActivity.this) == -1) {
                    return;
                }
                List<AppointmentInfo> infos = getDynamicAdapter(activity).getData();
                info.setType(infos.get(getClickedPosition(activity)).getType());
                infos.set(getClickedPosition(activity), info);
                getDynamicAdapter(activity).notifyItemChanged(getClickedPosition(PersonalDetailsActivity.this));
            }
        }
    }

    /**
     * 照片上传监听
     */
    public static class PhotoUploadListener implements UploadListener {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public PhotoUploadListener(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int percent) {
            // Progress is drawn only while the sheet is showing.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            UploadProgressDialog presenter = getProgressDialog(activityRef.get());
            if (presenter != null && presenter.isShowing()) {
                presenter.setUploadProgress(percent);
            }
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> imageBeans, int uid) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PersonalDetailsActivity activity = activityRef.get();
            // An empty list counts as failure; otherwise the first URL goes with the view request.
            if (imageBeans.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showBottom(App.getInstance(), "上传照片失败，请重试");
                return;
            }
            callApplyViewDetail(activityRef.get(), (int) activity.detailBean.getUserInfo().getUid(), imageBeans.get(0).getUrl());
            activity.dismissLoadingDialog();
        }
    }

    /**
     * 解锁弹窗中的会员、付费与认证操作
     */
    public class PersonalDetailHelper {

        /**
         * Set by showUnlockDialog to 65, 66 or 67.
         */
        public int rechargeCode;

        public String label;

        public PersonalDetailHelper() {
        }

        public void setRechargeCode(int rechargeCode) {
            this.rechargeCode = rechargeCode;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void openPayDialog() {
            // Order type 3 for the album, 5 for chat and account.
            int coin = rechargeCode == 67 ? 3 : 5;
            callShowPayDialog(PersonalDetailsActivity.this, rechargeCode, coin, label);
            switch (rechargeCode) {
                case 65:
                    reportClick("个人详情-解锁私聊弹窗-付费查看", 6203);
                    break;
                case 67:
                    reportClick("个人详情-付费相册弹窗-付费查看", 6223);
                    break;
                case 66:
                    reportClick("个人详情-社交账号-付费查看", 6243);
                    break;
                default:
            }
        }

        public void openVipRecharge() {
            Intent intent = new Intent(PersonalDetailsActivity.this, NewVipActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", rechargeCode);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            // Request 49 reloads the detail with code 83 on success.
            startActivityForResult(intent, 49);
            switch (rechargeCode) {
                case 65:
                    reportClick("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                    break;
                case 67:
                    reportClick("个人详情-付费相册弹窗-会员免费查看", 6224);
                    break;
                case 66:
                    reportClick("个人详情-社交账号-会员免费查看", 6244);
                    break;
                default:
            }
        }

        public void openVerify() {
            Intent intent = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            // Request 51 reloads the viewer and the detail (84) on success.
            startActivityForResult(intent, 51);
        }
    }

}
