package com.landavik.lanjingyu.activity;

import subject.PhotoSubject;
import player.AudioPlayer;
import player.PlayerListener;
import callback.ApiCallback;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import app.analytics.UmengAnalytics;
import app.api.ApiService;
import app.callback2.CancelableProgress;
import app.ui.CustomLoadMoreView;
import app.ui.LoadingDialog;
import app.util.ImageLoader;
import app.util.ToastHelper;
import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.DynamicAdapter;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.widget.FemaleStatusDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PayDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.PersonalDetailsShareDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;
import disposable.Disposable;
import disposable.DisposableContainer;
import functions.Consumer;
import observable.ListObservable;

public class PersonalDetailsActivity extends BaseActivity implements PlayerListener, PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    public PhotoSubject<Bundle> bundleSubject;

    public UserInfo userInfo;
    public DetailBean detailBean;
    public DisposableContainer subscriptionManager;

    public int lastAction;

    public PersonalDetailPayDialog payDialog;
    public PersonalDetailPayDialog goddessPayDialog;
    public PayDialog payDialog2;
    public MainDialog mainDialog;
    public MainDialog photoRequestDialog;
    public PersonalDetailsShareDialog shareDialog;
    public FemaleStatusDialog femaleStatusDialog;
    public LoadingDialog loadingDialog2;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    public String soundUrl;
    @BindView(R.id.pm_recyclerView)
    public PullLoadMoreRecyclerView mPmRecyclerView;

    public RelativeLayout headerLayout;
    public LinearLayout bottomBar;

    public ImageView vipIcon;

    public ImageView videoCover;
    public FrameLayout videoContainer;
    public ImageView videoShareGuide;
    public ImageView verifyIcon;

    public ImageView appraiseIcon;
    public TextView appraiseText;

    public ImageView ivCoverShadow;


    @BindView(R.id.tv_album_tip)
    public TextView mTvAlbumTip;

    @BindView(R.id.tv_no_photo)
    public TextView mTvNoPhoto;

    public int pageIndex = 1;
    public DynamicAdapter dynamicAdapter;
    public int dynamicCount;

    public final void toggleFavorite(Bundle data) {
        final int uid = data.getInt("uid");
        final int status = data.getInt("status");

        String url;
        ListObservable<FavoriteBean> observable;
        // A status of 1 picks the first endpoint and the by-uid call; any other value picks the
        // second pair. The same status goes to FavoriteConsumer and picks the fallback error text,
        // so all three must agree.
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

                                // The toast uses the application context, so it does not depend on
                                // this activity still being shown.
                                ToastHelper.showBottom(App.getInstance(), error);
                            }
                        });
        subscriptionManager.add(disposableObject);
    }

    @Override
    public void onLoadMore() {
        // pageIndex moves forward before the request is sent, and onError does not move it back.
        // Pages start at 1, so the first load-more asks for page 2.
        loadDynamics(++pageIndex);
    }

    public final void showPhotoRequestDialog() {
        if (photoRequestDialog == null) {
            photoRequestDialog = new MainDialog(this);
            photoRequestDialog.showTitle("需要给对方发一张你的照片，对方同意后才能查看");
            photoRequestDialog.setConfirmText("选择照片");
            photoRequestDialog.setCancelable(true);
            photoRequestDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int flag) {
                    forwardRefreshList(PersonalDetailsActivity.this);
                }

                @Override
                public void cancel() {

                }
            });

        }

        // The dialog is built once and reused. A second call while it is open does nothing.
        if (photoRequestDialog.isShowing()) return;
        photoRequestDialog.show();
    }

    public final void requestPaidData(long uid, int type, String url, int status) {
        Disposable disposableObject = ApiService.getInstance()
                .fetchOrderDetail(uid, type, url)
                .subscribe(new LookDetailConsumer(this, status),
                        new ApiCallback("/c3/trgp/xpovwu-qvf-urrl") {
                            @Override
                            public void onError(ForestException e) {
                                String error = e.getMessage();
                                // A server message equal to this exact text is dropped with no
                                // toast. Any other message is shown, and an empty one is replaced
                                // by the fallback text.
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
        if (goddessPayDialog == null) {
            goddessPayDialog = new PersonalDetailPayDialog(this);
            goddessPayDialog.setListener(progressListener);
        }
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String avatar = detailBean.getUserInfo().getAvatar();
        // The texts are refreshed from the current detailBean on every call, even when the dialog
        // already exists.
        goddessPayDialog.setupFemale(avatar, unlockDesc.getUnlockChatWoman(),
                unlockDesc.getUnlockChatVerifyButton(), unlockDesc.getUnlockChatVerify());
        if (goddessPayDialog.isShowing()) return;
        goddessPayDialog.show();
    }

    public final void loadVideoBackground() {
        // The video block stays hidden unless the container exists, detail data is loaded, and the
        // video URL is non-empty.
        if (videoContainer == null || detailBean == null ||
                detailBean.getVideo() == null) return;

        DetailBean.VideoBean videoBean = detailBean.getVideo();
        if (TextUtils.isEmpty(videoBean.getVideoUrl())) return;

        videoContainer.setVisibility(View.VISIBLE);
        Glide.with(this).load(videoBean.getVideoBgimg())
                .apply(ImageLoader.roundedCornerOptions())
                .into(videoCover);

        // The background image serves both as the cover and as the input for the guide.
        showGoddessVideoGuide(videoBean.getVideoBgimg());
    }

    public final void openVip(int rechargeCode, int vipFunc) {
        Intent intent = new Intent(this, NewVipActivity.class);
        intent.putExtra("eventCode", 7);
        intent.putExtra("rechargeCode", rechargeCode);
        intent.putExtra("isVipFunc", vipFunc);
        if (detailBean != null) {
            // buidCode is sent only once detail data has loaded.
            intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
        }
        // The result comes back under request code 49.
        startActivityForResult(intent, 49);

        // Only recharge codes 65, 66 and 67 report a click event; any other code opens the VIP
        // page silently.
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
        mPmRecyclerView.setRefreshing(false);
        // Pull-down and push refresh are both turned off, so load-more is the only way this list
        // pages.
        mPmRecyclerView.getSwipeRefreshLayout().setEnabled(false);

        mPmRecyclerView.setPushRefreshEnable(false);
        mPmRecyclerView.setLinearLayout();
        mPmRecyclerView.setOnPullLoadMoreListener(this);

        dynamicAdapter = new DynamicAdapter(this, null, R.layout.item_dynamic, 0);

        LayoutInflater inflater = LayoutInflater.from(this);
        View noDataView = inflater.inflate(R.layout.item_no_dynamic_tips, mPmRecyclerView, false);
        View footerView = inflater.inflate(R.layout.item_personal_detail_footer, mPmRecyclerView, false);
        dynamicAdapter.addFooterView(footerView);
        TextView tvNoData = noDataView.findViewById(R.id.tv_nodata_tips);
        // A CityFragment.genderFlag of 1 selects the female-pronoun empty text; every other value
        // selects the male one.
        if (CityFragment.genderFlag == 1) {
            tvNoData.setText("她有点懒，还没有发动态");
        } else {
            tvNoData.setText("他有点懒，还没有发动态");
        }
        // The empty view is shown only while the adapter has no items. The footer added above
        // stays in place either way.
        dynamicAdapter.setEmptyView(noDataView);
        mPmRecyclerView.setAdapter(dynamicAdapter);
        setDynamicItemListener();
        dynamicAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    /**
     * Callers pass a page number here. Every page request also sends the dynamicCount stored by
     * initDynamicPaging and the constant 2.
     */
    public final void loadDynamics(int orderType) {
        Disposable disposableObject = ApiService.getInstance().fetchUserDynamics(orderType, dynamicCount, 2)
                .subscribe(new AppointmentListConsumer(),
                        new ApiCallback("/c3/kzpi/quvav-vuu-uwzo") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showBottom(PersonalDetailsActivity.this, e.getMessage());
                                // The refresh indicator stops 1500 ms after the error toast is
                                // shown.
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
     * Only the first call with a non-zero count stores it and loads the current page; later calls
     * do nothing. A count of 0 leaves dynamicCount at 0, so a later call can still start loading.
     */
    public void initDynamicPaging(int count) {
        if (dynamicCount == 0) {
            dynamicCount = count;
            loadDynamics(pageIndex);
        }
    }

    public final void showBlacklistDialog(View view) {
        if (mainDialog == null) {
            mainDialog = new MainDialog(this);
            mainDialog.showTitle(getString(R.string.black_add_content));
            mainDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int uid) {
                    // The uid comes from detailBean, not from the callback argument, so detailBean
                    // must be loaded before this dialog is confirmed.
                    forwardSetOrder(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid());
                }

                @Override
                public void cancel() {

                }
            });
        }
        // This is shown on every call, with no isShowing check.
        mainDialog.show();
    }

    /**
     * Does nothing while mTvAppraise is null. Otherwise it fires that view's click handler.
     */
    public Runnable appraiseClickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTvAppraise != null) {
                mTvAppraise.callOnClick();
            }
        }
    };

    public final void updateAppraiseState(boolean showAppraise) {
        // true shows the already-appraised icon and text; false shows the default ones.
        if (showAppraise) {
            appraiseIcon.setImageResource(R.mipmap.personal_detail_appraise_pre);
            appraiseText.setText("已评价");
        } else {
            appraiseIcon.setImageResource(R.mipmap.personal_detail_appraise_nor);
            appraiseText.setText("评价");
        }

    }

    public final void sendSocialAccount(String socialText) {
        // This progress dialog is dismissed by SendSuccessConsumer on success and by onError on
        // failure.
        showProgressDialog("发送中...");
        // The long uid is narrowed to int. Values above Integer.MAX_VALUE would wrap to a
        // different id.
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

    public final void applyViewDetail(int uid, String reportText) {
        Disposable disposableObject = ApiService.getInstance().uploadPhotoImg(uid, reportText)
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
        if (userInfo == null) {
            return;
        }
        // The event is only reported for a viewer whose gender is 0
        if (userInfo.getGender() == 0) {
            UmengAnalytics.reportUmengEvent(this, event, params);
        }
    }

    public final void refreshDetail() {
        // detailBean itself must be non-null here; only missing user info is tolerated.
        if (detailBean.getUserInfo() == null) {
            return;
        }

        showAppraise(detailBean);
    }

    public final void showShareDialog() {
        if (shareDialog == null) {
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
                    if (isBlack) {
                        forwardSetInt(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid());
                    } else {
                        forwardViewClick(PersonalDetailsActivity.this, mToolbar);
                    }
                }

                @Override
                public void cancel() {
                    reportClick("个人详情-更多操作-取消", 3404);
                }
            });
        }

        shareDialog.setDetailBean(detailBean);
        // Block status 1 or 3 counts as blacklisted; any other value, including 2, does not.
        shareDialog.setBlackState(detailBean.getHomeInfo().getBlackStatus() == 1 ||
                detailBean.getHomeInfo().getBlackStatus() == 3);
        // The block state is set before the showing check, so an open dialog also gets the current
        // value.
        if (shareDialog.isShowing()) return;
        shareDialog.show();
    }

    public void showFemaleStatusDialog() {
        if (detailBean == null) {
            return;
        }

        // The dialog content is set only when the dialog is first created. Later calls show those
        // first values even if detailBean has changed since.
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

        // photoCount stays 0 when there is no photo list. With 3 photos the tip reads "(有3张照片)".
        int photoCount = 0;
        if (detailBean.getPhotoList() != null) {
            photoCount = detailBean.getPhotoList().size();
        }

        UserInfo info = detailBean.getUserInfo();
        if (info == null) {
            return;
        }

        // Gender 1 gets the female-pronoun tip and every other value the male one. The no-photo
        // text is the same in both branches.
        if (info.getGender() == 1) {
            mTvAlbumTip.setText("她设置了付费相册(有" + photoCount + "张照片)");
            mTvNoPhoto.setText("TA还没上传相册哦~");
        } else {
            mTvAlbumTip.setText("他设置了付费相册(有" + photoCount + "张照片)");
            mTvNoPhoto.setText("TA还没上传相册哦~");
        }
    }

    public final void initSoundPlayer() {
        // The source and listener are set only when nothing is playing. play() runs in both
        // branches, and the cover icon differs between them.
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
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(this);
        }
        loadingDialog2.showWithHint(msg);
    }

    @Override
    public void dismissProgressDialog() {
        // The dialog is dismissed only while it is showing and the activity is not finishing.
        if (loadingDialog2 != null && loadingDialog2.isShowing() && !isFinishing()) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * This class holds the activity only through a WeakReference, so a pending send does not keep
     * a finished activity reachable. The success toast still appears, because it uses the
     * application context.
     */
    public static class SendSuccessConsumer implements Consumer<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public SendSuccessConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void accept(ResultObject resultObject) {
            ToastHelper.showCenter(App.getInstance(), "发送成功");
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                activity.dismissProgressDialog();
            }
        }
    }

    /**
     * This is an inner class, so it holds a strong reference to the activity until the
     * subscription ends.
     */
    public class AppointmentListConsumer implements Consumer<List<AppointmentInfo>> {

        @Override
        public void accept(List<AppointmentInfo> byBuid) throws Exception {
            setAppointmentList(byBuid);
        }
    }
}
