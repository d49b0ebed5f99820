package com.landavik.lanjingyu.activity;

import analytics.AnalyticsTracker;
import player.AudioPlayer;
import player.PlayerListener;
import blacklist.BlacklistManager;
import callback.DataCallback;
import task.DisposableTask;
import app.api.UploadManager;
import user.UserManager;
import app.util.AppFeatureHelper;
import utils.FileUtils;
import utils.PrefsHelper;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.AlbumAdapter;
import com.landavik.lanjingyu.adapter.DynamicAdapter;
import com.landavik.lanjingyu.bean.AddBalckList;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserCenter;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.widget.AppraiseDialog;
import com.landavik.lanjingyu.widget.DisplayAccountDialog;
import com.landavik.lanjingyu.widget.PersonalDetailsShareDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class PersonalDetailsActivity extends BaseActivity implements
        PlayerListener, PullLoadMoreRecyclerView.OnPullLoadMoreListener {
    public DynamicAdapter dynamicAdapter;
    public FrameLayout videoContainer;
    public LinearLayout appraiseLayout;
    public TextView appraiseText;
    public ImageView verifyIcon;
    public ImageView likeIcon;
    public ImageView bannerImage;
    /**
     * Reset in onCreate and sent to the blacklist manager when leaving with the back button.
     */
    public boolean isBlacklisted;
    public DisplayAccountDialog displayAccountDialog;
    public ImageView appraiseIcon;
    public LinearLayout bottomBar;
    public TextView cityText;
    public ImageView ivCoverShadow;
    public PersonalDetailsShareDialog shareDialog;
    public TextView soundText;
    @BindView(2131296765)
    public ImageView mIvBack;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.layout_album_mask)
    public LinearLayout mLayoutAlbumMask;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.pm_recyclerView)
    public PullLoadMoreRecyclerView mPmRecyclerView;
    @BindView(2131297313)
    public RecyclerView mRecycler;
    @BindView(R.id.tv_no_photo)
    public TextView mTvNoPhoto;
    @BindView(R.id.bt_pay_album)
    public Button mTvPayAlbum;
    public ImageView soundBgIcon;
    public UserInfo userInfo;
    public TextView likeNumText;
    public AlbumAdapter albumAdapter;
    public int entrance;
    public ImageView goddessIcon;
    public ImageView videoCover;
    @BindView(R.id.tv_album_count)
    public TextView tvAlbumCount;
    public TextView professionText;
    public TextView nickNameText;
    public TextView ageText;
    // 待删除动态在列表中的位置
    public int lastAction;
    public int likeSource;
    public long startTime;
    public DisposableTask subscriptionManager;
    public ImageView avatarView;
    public DataCallback<Bundle> bundleCallback;
    public FrameLayout flPhotoContainer;
    public RelativeLayout headerLayout;
    public DetailBean detailBean;
    public AppraiseDialog appraiseDialog;
    public ImageView vipIcon;
    public TextView distanceText;
    public View onlineStatusView;
    public ImageView ivDivider1;
    public ImageView ivDivider2;
    public ImageView bottomDivider;
    /**
     * Page numbers start at 1; page 1 replaces the list instead of appending to it.
     */
    public int pageIndex = 1;

    // 延时触发评价按钮的点击
    public Runnable appraiseClickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTvAppraise != null) {
                mTvAppraise.callOnClick();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request that returns result code 1 or 2 reloads the page, whatever the request code.
        if (resultCode == 1 || resultCode == 2) {
            onRefresh();
        }

        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // lastAction must still index the item chosen before the child screen opened, or
                // the wrong item is removed.
                dynamicAdapter.remove(lastAction);
            } else {
                requestAppointment();
            }
        }

        if (requestCode == 373 || requestCode == 108) {
            if (resultCode == Activity.RESULT_OK) {
                dynamicAdapter.refreshCurrentUser();
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 49:
                case 52:
                    reportClick("个人详情-查看次数弹窗-支付成功", 6265);
                    loadDetailWithLoading(getIntent().getIntExtra("uid", 0), 83);
                    break;

                case 51:
                case 373:
                    userInfo = UserManager.getInstance().getUserInfo(PrefsHelper.getLong("uid", 0L));
                    loadDetailWithLoading(getIntent().getIntExtra("uid", 0), 84);

                    // 刷新评价dialog
                    if (appraiseDialog != null) {
                        appraiseDialog.setUserInfo(userInfo);
                    }
                    break;

                case 50:
                case 112:
                    userInfo = UserManager.getInstance().getUserInfo(PrefsHelper.getLong("uid", 0L));
                    loadDetailWithLoading(getIntent().getIntExtra("uid", 0), 82);
                    break;

                case 188:
                    List<LocalMedia> selected = PictureSelector.obtainSelectorList(data);
                    // Only the first selected item is uploaded; an empty or null selection does
                    // nothing and shows no loading dialog.
                    if (selected != null && !selected.isEmpty()) {
                        showLoadingDialog();
                        String path = FileUtils.getMediaPath(selected.get(0));
                        UploadManager.setListener(new UploadListener(this)).upload(UploadFileType.DETAIL, path);
                    }
                    break;

                case 17:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        // A null intent or an empty "content" skips both the dialog and the
                        // reload.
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
                    // The limit dialog appears only once the used count is zero or below.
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
            BlacklistManager.getInstance().addBlacklist(new AddBalckList(likeSource, isBlacklisted));
        }

        reportClick("个人详情-返回", 3304);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isBlacklisted = false;
        // Taken before the layout and data setup so the reported stay time covers the whole visit.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_personal_details);
        // Must run before initViews so the @BindView fields are set.
        ButterKnife.bind(this);
        initViews();
        initData();
        setupAppBarScroll();
    }

    @Override
    public void onDestroy() {
        // Runs first, while detailBean is still present, so the target user's uid can be included.
        reportStayTime();

        releaseDialogs();

        // 释放播放对象
        AudioPlayer.getInstance().release();
        if (mLlContent != null) {
            // Keeps a pending appraise click from running after the activity is destroyed.
            mLlContent.removeCallbacks(appraiseClickRunnable);
        }

        if (subscriptionManager != null && !subscriptionManager.isDisposed()) {
            subscriptionManager.dispose();
        }
        // userCenterReceiver must already be registered; Android throws if it was not.
        unregisterReceiver(userCenterReceiver);
        UploadManager.cancelAll();
        super.onDestroy();

        App.unregisterActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Audio stops whenever the page is hidden; the player is released only in onDestroy.
        AudioPlayer.getInstance().stop();
    }

    @OnClick({2131296999, 2131297038, 2131296765, 2131297832, 2131296844, 2131297589, 2131296406, 2131296415,
            2131297017})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        } else if (id == R.id.tv_tip_back) {
            onBackPressed();
            return;
        }

        // Back clicks are handled above this check, so the user can always leave even when the
        // detail failed to load; every other click needs detailBean and its user info.
        if (detailBean == null || detailBean.getUserInfo() == null) {
            ToastHelper.showBottom(App.getInstance(), "获取用户详情失败，无法操作");
            return;
        }

        switch (id) {
            case R.id.tv_appraise:
                reportClick("个人详情-评价", 3101);
                // 点击评论
                if (detailBean != null && detailBean.getUserInfo() != null && detailBean.getHomeInfo() != null) {
                    if (detailBean.getHomeInfo().getAppraiseStatus() == 2) {
                        ToastHelper.showBottom(App.getInstance(),"你还没有解锁过ta的私聊，无法评价");
                    }
                    // The dialog opens even when appraise status is 2; the toast is only shown in
                    // addition.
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
                    int count = lookInfo.getUseLookCount();
                    // Free views are used only when some remain and the user is either a verified
                    // gender 1 user or a VIP; everyone else is offered the coin fee.
                    if (count > 0 && userInfo.getGender() == 1 && userInfo.getVerifyStatus() > 0) {
                        // 女性已认证用户，使用查看免费次数
                        showPayDialog(count, 67);
                    } else if (userInfo.getIsVip() == 1 && count > 0) {
                        // vip用户，使用查看免费次数
                        showPayDialog(count, 67);
                    } else {
                        // paymentInfo.getAlbum() must be non-null here.
                        showUnlockDialog(paymentInfo.getAlbum().getCoinFee(), 67);
                    }
                }
                break;

            case R.id.head_photo: {
                reportClick("个人详情-查看头像", 3405);
                // 优先展示模糊头像
                UserInfo targetInfo = detailBean.getUserInfo();
                AlbumPreviewActivity.start(this,
                        TextUtils.isEmpty(targetInfo.getBlurAvatar()) ? targetInfo.getAvatar()
                                : targetInfo.getBlurAvatar(), targetInfo.getAvatar());
                break;
            }

            case R.id.bt_apply_view:
                showPhotoRequestDialog();
                break;

            case R.id.ll_chat:
                reportClick("个人详情-私聊", 3201);

                // Gender 1 users need verify status 2 to open a chat; any other status shows the
                // unlock payment dialog instead.
                if (userInfo.getGender() == 1) {
                    if (userInfo.getVerifyStatus() != 2) {
                        showUnlockPayDialog();
                        return;
                    }
                }

                // With no account, the detail is requested first; otherwise the contact flow runs
                // directly.
                if (TextUtils.isEmpty(userInfo.getAccount())) {
                    requestDetail();
                } else {
                    onContactClick(65);
                }
                break;

            case R.id.ll_account:
                // With genderFlag 1, the account button opens the contact flow only while the
                // switch is on; otherwise it acts as the like button, using the view's tag.
                if (CityFragment.genderFlag == 1) {
                    if (AppFeatureHelper.isWxSwitchEnabled())  {
                        AnalyticsTracker.reportSimpleEvent("用户详情-社交账号按键", 3502);
                        AnalyticsTracker.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_account_click");
                        onContactClick(66);
                    } else  {
                        AnalyticsTracker.reportSimpleEvent("用户详情-nv-喜欢按键", 3501);
                        AnalyticsTracker.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_male_like_click");
                        onFollowResult(v.getTag());
                    }
                } else {
                    AnalyticsTracker.reportSimpleEvent("用户详情-男-喜欢按键", 3501);
                    AnalyticsTracker.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_male_like_click");
                    onFollowResult(v.getTag());
                }
                break;

            case R.id.ll_look_wx:
                // This button does nothing unless genderFlag is 1.
                if (CityFragment.genderFlag == 1) {
                    AnalyticsTracker.reportSimpleEvent("用户详情-社交账号按键", 3502);
                    AnalyticsTracker.reportUmengSimpleEvent(PersonalDetailsActivity.this, "detail_account_click");
                    onContactClick(66);
                }

                break;
            default:
                break;
        }
    }

    // 接收用户中心广播，更新当前用户信息
    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserCenter userCenter = intent.getParcelableExtra("userCenter");
            userInfo = userCenter.getUserInfo();
        }
    };

    /**
     * 设置当前相册是否显示模糊图
     */
    public final void updateAlbumView() {
        List<PhotoInfo> list = detailBean.getPhotoList();
        if (list == null || list.isEmpty()) {
            mTvNoPhoto.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            mLayoutAlbumMask.setVisibility(View.GONE);
        } else {
            mTvNoPhoto.setVisibility(View.GONE);
            albumAdapter.setData(list);

            LookInfo lookInfo = detailBean.getLookInfo();
            // With no look info, the adapter already has the photos but the mask and recycler
            // visibility are left unchanged.
            if (lookInfo == null) {
                return;
            }

            // Status 1 shows the photos; any other value shows the paid mask over them.
            if (lookInfo.getAlbumUseShowStatus() == 1) {//可以看
                mLayoutAlbumMask.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
            } else {
                mLayoutAlbumMask.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
                if (!list.isEmpty()) {
                    // A list of 3 photos gives "有3张照片".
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
        // list must be non-null. Page 1 replaces the adapter data; later pages append.
        if (list.size() > 0) {
            if (pageIndex == 1) {
                dynamicAdapter.setNewData(list);
            } else {
                dynamicAdapter.addData(list);
            }
            mPmRecyclerView.stopRefresh();
            // Load more stays on only when a page returns more than 5 items; 6 items enable it, 5
            // disable it.
            mPmRecyclerView.setPushRefreshEnable(list.size() > 5);
        } else {
            mPmRecyclerView.setPushRefreshEnable(false);
        }
    }

    public final void reportStayTime() {
        long diff = System.currentTimeMillis() - startTime;
        TreeMap<String, Object> stringObjectTreeMap = new TreeMap<>();
        // Integer division truncates to whole seconds: 12,345 ms is reported as 12.
        stringObjectTreeMap.put("stay_time", diff / 1000);
        stringObjectTreeMap.put("entrance", entrance);
        if (detailBean != null && detailBean.getUserInfo() != null) {
            stringObjectTreeMap.put("buid", detailBean.getUserInfo().getUid());
        }

        // Only entrance 1, 2 and 3 send an event; any other entrance reports nothing.
        switch (entrance) {
            case 1:
                AnalyticsTracker.sendEvent("首页-查看他人资料页面停留", 7002, stringObjectTreeMap);
                break;
            case 2:
                AnalyticsTracker.sendEvent("约会-查看他人资料页面停留", 7102, stringObjectTreeMap);
                break;
            case 3:
                AnalyticsTracker.sendEvent("消息-查看他人资料页面停留", 7202, stringObjectTreeMap);
                break;
            default:
                break;
        }
    }

    public final View inflateHeaderView() {
        View headerView;
        // genderFlag 1 uses the female header, which alone has the banner, sound and video views;
        // with the male header those fields are never assigned here.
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

            flPhotoContainer.setOnClickListener(v -> onCheckClick(v));
            videoContainer.setOnClickListener(v -> onChatClick(v));
        } else {
            // The male header also changes the back and more icons on the toolbar.
            mIvBack.setImageResource(R.mipmap.arrow_left_no_padding);
            mIvMore.setImageResource(R.mipmap.btn_detail_more);
            // Not attached to mLlContent; the caller must add the returned view itself.
            headerView = LayoutInflater.from(this).inflate(R.layout.include_personal_detail_male1, mLlContent, false);
            bannerImage = headerView.findViewById(R.id.iv_banner);
        }
        // The views looked up from here on must exist in both header layouts.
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

        appraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick("个人详情-评价", 3101);
                // 点击评论
                if (detailBean != null && detailBean.getUserInfo() != null && detailBean.getHomeInfo() != null) {
                    if (detailBean.getHomeInfo().getAppraiseStatus() == 2) {
                        ToastHelper.showBottom(App.getInstance(),"你还没有解锁过ta的私聊，无法评价");
                    }
                    // Unlike the tv_appraise button, this path calls forwardUpdateState instead of
                    // showing the appraise dialog.
                    forwardUpdateState(PersonalDetailsActivity.this);
                }
            }
        });

        return headerView;
    }

}
