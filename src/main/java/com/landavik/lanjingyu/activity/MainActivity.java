package com.landavik.lanjingyu.activity;

import permission.PermissionRequester;
import permission.PermissionResult;

import app.push.PushInitializer;

import com.bumptech.glide.request.RequestOptions;

import app.util.NetworkUtils;
import util.UpdateDialogHelper;
import app.util.ToastHelper;
import app.util.Logger;
import app.util.PrefsStore;
import app.util.AppUtils;
import app.util.DisplayUtils;

import device.EmulatorChecker;

import state.GuestState;

import network.ApiCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import androidx.appcompat.app.AppCompatActivity;
import notify.ContactNotifier;
import notify.ForegroundActivityManager;
import com.tencent.tauth.Tencent;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.GlobalTabBean;
import com.landavik.lanjingyu.bean.NetworkBean;
import com.landavik.lanjingyu.bean.UpdataDataBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.UsersBean;
import com.landavik.lanjingyu.bean.WindowFocusChangedBean;
import com.landavik.lanjingyu.bean.respond.AuthFaceidBean;
import com.landavik.lanjingyu.bean.respond.CheckAccountBean;
import com.landavik.lanjingyu.bean.respond.CheckPublishBean;
import com.landavik.lanjingyu.bean.respond.CityForestObjectBean;
import com.landavik.lanjingyu.broadcast.NetworkChangeReceiver;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.fragment.PiazzaFragment;
import com.landavik.lanjingyu.widget.AdvertisingDialog;
import com.landavik.lanjingyu.widget.CheckVerifyDialog;
import com.landavik.lanjingyu.widget.HelloDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PermissionTopTipDialog;
import com.landavik.lanjingyu.widget.UpdateVersionDialog;
import com.landavik.lanjingyu.widget.ViewSwapper;
import com.landavik.lanjingyu.widget.lottieview.LottieTabView;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import badge.BadgeHelper;

import app.callback2.BannedClickListener;
import app.callback2.TouchInterceptor;
import app.callback2.DoubleClickListener;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.VipPromptDialog;

import adapter.PagerAdapter2;

import app.api.ApiService;

import app.login.NimLoginHelper;

import app.analytics.UmengAnalytics;

import user.UserManager;

import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class MainActivity extends BaseActivity {
    public static boolean isTabSwitching; // 标记是否切换到约会Tab
    public static String defaultText = "";
    public static String pendingInternalUrl = "";
    public Observer<RecentContact> recentContactDeletedObserver;

    /**
     * 记录页面开始时间和页面标识
     */
    public long pageStartTime;
    public int currentTab; // 0-首页, 1-约会, 2-消息, 3-我的

    public void setTouchInterceptor(TouchInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    public TouchInterceptor touchInterceptor;
    public VipPromptDialog guestExpiredDialog;

    /**
     * 按返回两次退出
     */
    public long lastBackPressTime = 0L;

    /**
     * This is the double-tap window in ms for the dynamic tab. The home tab uses its own 300 ms
     * literal.
     */
    public final int clickIntervalMs;

    public MainActivity() {
        clickIntervalMs = 300;
        isShareTab = true;
    }

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("internal_url", url);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean isRegister) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isRegister", isRegister);
        context.startActivity(intent);
    }

    public static void reportEnvironment(boolean isWifiProxy, boolean isSimulator, String virtualStr) {
        // The upload happens only when a proxy or an emulator is detected. Both flags are sent as
        // 1 or 0.
        if (true == isWifiProxy || true == isSimulator) {
            TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
            treeMap.put("isWifiProxy", isWifiProxy ? 1 : 0);
            treeMap.put("isEmulator", isSimulator ? 1 : 0);
            treeMap.put("emulatorInfo", virtualStr);
            ApiService.getInstance().uploadDeviceInfo(treeMap);
        }
    }
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.lottie_view)
    public LottieAnimationView mLottieAnimationView;

    @BindView(R.id.tabs_rg)
    public RadioGroup mRadioGroup;
    @BindView(R.id.rb_city)
    public RadioButton mRbCity;
    @BindView(R.id.rb_appointment)
    public RadioButton mRbAppointment;
    @BindView(R.id.rb_message)
    public RadioButton mRbMessage;
    @BindView(R.id.rb_user)
    public RadioButton mRbUser;
    @BindView(R.id.view)
    public View mView;
    @BindView(R.id.tv_center)
    public TextView mTvCenter;

    public boolean isRegister;
    public static String todayDateString;
    public UserInfo userInfo;
    public long lastDynamicClickTime;    // 点击动态底栏的时间
    public MainDialog mainDialog;
    public int gender; // 用户性别
    public CheckVerifyDialog checkVerifyDialog; // 人脸认证弹窗
    public Observer<List<RecentContact>> recentContactObserver2;
    /** 记录是否已获得相应授权 */
    public boolean dialogsAllowed = true;

    public PermissionTopTipDialog permissionTipDialog = null;
    public static boolean isFirstOpenToday;
    public CityForestObjectBean.HomeTabBean middleTab; // 快捷跳转实体类
    public boolean isShareTab;
    // 底部动效入栏
    @BindView(R.id.tab_view_home)
    public LottieTabView tabViewHome;
    @BindView(R.id.tab_view_dynamic)
    public LottieTabView tabViewDynamic;
    @BindView(R.id.tab_view_msg)
    public LottieTabView tabViewMsg;
    @BindView(R.id.tab_view_mine)
    public LottieTabView tabViewMine;
    @BindView(R.id.view_swapper)
    public ViewSwapper viewSwapper;

    @BindView(R.id.tv_unread_point)
    public TextView mUnreadPointView;

    /** 记录上次首页底栏点击时间，用于防抖判断是否为双击 */
    public long lastHomeClickTime;


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The interceptor only observes the event. It cannot consume it, since super always
        // dispatches.
        TouchInterceptor interceptor = touchInterceptor;
        if (interceptor != null) {
            interceptor.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public final void updateUnreadCount() {
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        int mineUnReadNums = unreadNum;
        BadgeHelper.updateBadge(this, mineUnReadNums);
        // The badge gets the raw count. The dot caps its text at "99+", so 150 shows "99+" and 7
        // shows "7". A count of 0 or less hides the dot.
        if (unreadNum > 0) {
            if (mineUnReadNums > 99) {
                mUnreadPointView.setText("99+");
            } else {
                mUnreadPointView.setText(String.valueOf(mineUnReadNums));
            }
            mUnreadPointView.setVisibility(View.VISIBLE);
        } else {
            mUnreadPointView.setVisibility(View.GONE);
        }
    }

    public final void requestPublishCheck() {
        Disposable disposable = ApiService.getInstance().fetchCheckPublish(1)
                .subscribe(bean -> onPublishChecked(bean),
                        new ApiCallback("/c3/quvav/kzpi-xfhvgwm") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissProgressDialog();
                    }
                });
        requestManager.add(disposable);
    }

    public final void requestPermissions() {
        PermissionRequester.with(this)
                .notification()
                .permission()
                .rationale((context, intent, result) -> disallowDialogs(context, intent, result))
                .onGranted(view -> allowDialogs(view))
                .start();
    }


    /**
     * dialogsAllowed goes false when a rationale is shown and back to true once permission is
     * granted.
     */
    private void disallowDialogs(Context context, Void v, PermissionResult permissionResult) {
        dialogsAllowed = false;
    }

    private void allowDialogs(Void v) {
        dialogsAllowed = true;
    }

    public final void refreshAfterLogin() {
        updateUnreadCount();
        registerMessageObservers();
    }

    /**
     * The observers are registered only after a successful IM login. Until then both fields stay
     * null.
     */
    private void registerMessageObservers() {
        recentContactObserver2 = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
                handleRecentContacts(recentContacts);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver2, true);
        recentContactDeletedObserver = new Observer<RecentContact>() {
            @Override
            public void onEvent(RecentContact recentContact) {
                onRecentContactDeleted(recentContact);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(recentContactDeletedObserver, true);
    }

    /**
     * With hide set, a 302 failure is ignored. checkTeenagersMode ends by calling loginIM(true),
     * so a second 302 cannot start the check again and loop.
     */
    public final void loginIM(boolean hide) {
        NimLoginHelper.loginNim(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Logger.debug("Kestrel","onSuccess");
                MainActivity.onLoginSucceeded(MainActivity.this);
                EventBus.getDefault().post(new LoginInfo("",""));
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.error("Kestrel","onFailed="+errorCode);
                if (hide) return;
                // Only error code 302 starts the teenagers-mode and verify check. Other failure
                // codes are logged and dropped.
                if (errorCode == 302) {
                    MainActivity.onLoginRequired(MainActivity.this);
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    public final void reloginIM() {
        loginIM(false);
    }

    public static void onLoginRequired(MainActivity mainActivity) {
        mainActivity.checkTeenagersMode();
    }

    public static void onLoginSucceeded(MainActivity mainActivity) {
        mainActivity.refreshAfterLogin();
    }

    public final void checkTeenagersMode() {
        Disposable disposable = ApiService.getInstance().fetchLoginStatus(1)
                .subscribe(isAuthed -> handleTeenagersMode(isAuthed),
                        new ApiCallback("/c3/kzpi/mtpml-urdwh"));
        requestManager.add(disposable);
    }

    public NetworkChangeReceiver networkReceiver;

    public final void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver = new NetworkChangeReceiver(), filter);
    }

    // 生命周期方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initView and the other steps that use the bound views.
        ButterKnife.bind(this);
        isFirstOpenToday = isFirstOpenToday();
        UmengAnalytics.internalType = -1;
        UmengAnalytics.cachedUid = 0L;
        userInfo = UserManager.getInstance().getCurrentUser();
        Intent intent = getIntent();
        isRegister = intent.getBooleanExtra("isRegister", false);
        requestPermissions();
        initView();
        setupHomeData();
        initListeners();
        // A type of -1 skips the update check. onNewIntent shows the verify dialog for it instead.
        int intExtra = intent.getIntExtra("type", 0);
        if (intExtra != -1) {
            checkUpdate();
        }

        reloginIM();
        // The launch intent is routed here after the views, adapter and listeners exist.
        onNewIntent(intent);
        // 初始化停留时间记录
        pageStartTime = System.currentTimeMillis();
        // 注册事件订阅
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        PushInitializer.initUmeng(this);

        if (getIntent().getIntExtra("type", 0) == 2){
            mRadioGroup.check(R.id.rb_appointment);
        }

        boolean isWifiProxy = NetworkUtils.isProxySet();

        EmulatorChecker.getInstance().checkEmulator(this, (isEmulator, virtualStr) -> {
            reportEnvironment(isWifiProxy, isEmulator, virtualStr);
        });
        Tencent.setIsPermissionGranted(true);

        // If the user manager has no current user, the cached uid is used. Gender stays 0 if both
        // lookups fail.
        if (userInfo == null) {
            long uid = PrefsStore.getLong2("uid", 0L);
            userInfo = UserManager.getInstance().getUserInfo(uid);
        }
        if (userInfo != null) {
            gender = userInfo.getGender();
        }

        // Gender 1 is offered the home guide. It is shown only after registration, and only once.
        if (gender == 1) {
            showGuideOverlay(R.layout.high_light_home, "isHomeGuide");
        }
    }

    public void showGuideOverlay(int layoutRes, String guideKey) {
        if (isRegister) {
            if (!PrefsStore.getBoolean2(guideKey, false)) {
                // 记录引导已显示
                PrefsStore.putBoolean2(guideKey, true);
                View highLight = LayoutInflater.from(this).inflate(layoutRes, mFlContent, false);
                // 点击后移除引导
                highLight.findViewById(R.id.tv_bt).setOnClickListener(v -> removeGuide(highLight, v));
                // 添加引导视图
                mFlContent.addView(highLight);
            }
        }
    }

    private void removeGuide(View v, View v1) {
        mFlContent.removeView(v);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onCreate calls this with the launch intent, so cold starts and later intents share the
        // same routing.
        if (intent == null) {
            return;
        }
        int type = intent.getIntExtra("type", 0);
        // A type of -1 opens the verify dialog. A type of 2 selects the appointment tab. Other
        // values only fall through to the URL check.
        if (type != -1) {
            if (type == 2) {
                mRadioGroup.check(R.id.rb_appointment);
            }
        } else {
            showCheckVerifyDialog();
        }
        // An empty or missing internal_url is ignored.
        String internalUrl = intent.getStringExtra("internal_url");
        if (!TextUtils.isEmpty(internalUrl)) {
            CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
            homeTabBean.setInternal_url(internalUrl);
            handleInternalUrl(homeTabBean);
        }
    }

    @Override
    public void onDestroy() {
        // These are the observers registered in refreshAfterLogin. They are passed with false here
        // so the IM SDK stops calling back into this activity after it is destroyed.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver2, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(recentContactDeletedObserver, false);
        super.onDestroy();
        // The receiver is kept in a field only so it can be unregistered here. It stays null if
        // registerNetworkReceiver never ran.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The coin value from the server becomes the fee extra for the publish screen.
     */
    private void onPublishChecked(CheckPublishBean checkPublishBean) {
        dismissProgressDialog();
        int fee = checkPublishBean.getCoin();
        startPublishDynamic(fee);
    }

    /**
     * Teenagers mode starts its own activity, finishes the others and returns before the IM login.
     * The login retry below always passes hide=true.
     */
    private void handleTeenagersMode(Boolean isAuthed) throws Exception {
        if (GuestState.isTeenagersMode) {
            Intent intent = new Intent(MainActivity.this, TeenagersModeActivity.class);
            startActivity(intent);
            App.finishOtherActivities(MainActivity.this,TeenagersModeActivity.class);
            return;
        }

        if (isAuthed) {
            showCheckVerifyDialog();
        }
        loginIM(true);
    }

    public void showCheckVerifyDialog() {
        if (checkVerifyDialog==null) {
            checkVerifyDialog = new CheckVerifyDialog(this,requestManager);
        }
        checkVerifyDialog.show();
    }

    @Subscribe
    public void onNetWorkStatus(NetworkBean isConnect) {
        // Every network-status event retries the IM login with failures surfaced, then rechecks
        // verification.
        loginIM(false);
        checkVerifyStatus();
    }

    /**
     * 检查认证状态
     */
    public final void checkVerifyStatus() {
        String token = PrefsStore.getStringOrEmpty("token");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The verify check is skipped without a login token, or while the stored latitude is "0".
        if ("0".equals(ApiService.latitude)) {
            return;
        }
        Disposable disposable = ApiService.getInstance().fetchCheckLogin()
                .subscribe(this::onVerifyStatusChecked, new ApiCallback("/c3/kzpi/mtpml-urdwh") {
                    @Override
                    public void onError(ForestException exception) {

                    }
                });
        requestManager.add(disposable);
    }

    private void onVerifyStatusChecked(Boolean aBoolean) throws Exception {
        if (aBoolean)
            showCheckVerifyDialog();
    }

    private void onRecentContactDeleted(RecentContact recentContact) {
        updateUnreadCount();
    }

    private void handleRecentContacts(List<RecentContact> recentContacts) {
        updateUnreadCount();
        showMessageBanners(recentContacts);
    }

    /**
     * The in-app banner, over the screen in front, for each conversation a new message made
     * unread, unless it is switched off in the push settings. A tap on it opens that chat.
     */
    private void showMessageBanners(List<RecentContact> recentContacts) {
        Activity front = ForegroundActivityManager.Companion.getInstance().getActivity();
        if (!(front instanceof AppCompatActivity) || !PrefsStore.getBoolean2(PrefsStore.PRE_MSG_DIALOG_SHOW, true)) {
            return;
        }
        for (RecentContact contact : recentContacts) {
            if (contact.getUnreadCount() > 0) {
                ContactNotifier.getInstance().showNotification(contact, (AppCompatActivity) front, this::openChat);
            }
        }
    }

    private void openChat(RecentContact contact) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(contact.getContactId());
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", contact.getContactId());
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), contact.getSessionType());
        intent.putExtra("name", userInfo != null ? userInfo.getName() : contact.getFromNick());
        intent.putExtra("uid", (long) NimLoginHelper.getUserUid(userInfo));
        requestManager.add(ApiService.getInstance().fetchVisitorPopups(NimLoginHelper.getUserUid(userInfo))
                .subscribe(popups -> {
                    intent.putExtra("chattimes", JSON.toJSONString(popups));
                    startActivity(intent);
                }, new ApiCallback("/c3/kzpi/dpo-mtvo-owgpz")));
    }

    private void handleUpdateData(UpdataDataBean updataDataBean) throws Exception {
        // 版本更新逻辑
        if (updataDataBean.getVersion_data() != null) {
            UpdataDataBean.VersionDataBean versionData = updataDataBean.getVersion_data();
            // The version data is cached as JSON so that checkUpdate's error path can still show a
            // forced update offline. An empty string marks that no update is pending.
            PrefsStore.putString2("isUserNeedUpdateVersion", JSON.toJSONString(versionData));
        } else {
            PrefsStore.putString2("isUserNeedUpdateVersion", "");
        }

        // Status 1 shows the update dialog and suppresses the advertising popup for this launch.
        if (updataDataBean.getVersion_data() != null &&
                updataDataBean.getVersion_data().getStatus() == 1) {
            UpdateDialogHelper.showUpdateDialog(this, updataDataBean.getVersion_data());
        } else {
            // The ad needs a non-empty image URL and the daily "Advertising" flag. It is not shown
            // while the verify dialog is showing.
            if (updataDataBean.getPopConfig() != null &&
                    !TextUtils.isEmpty(updataDataBean.getPopConfig().getImg_url()) &&
                    AppUtils.checkDailyFlag("Advertising")) {
                if (checkVerifyDialog == null || !checkVerifyDialog.isShowing()) {
                    showAdvertising(updataDataBean.getPopConfig());
                }
            }
        }
    }
    public final void showAdvertising(final UpdataDataBean.PopConfigBean popConfigBean) {
        // 加载并显示广告 (the load ends with this screen, so no dialog opens on a finished one)
        Glide.with(this)
                .asBitmap()
                .load(popConfigBean.getImg_url())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        AdvertisingDialog dialog = new AdvertisingDialog(MainActivity.this);
                        dialog.setAdImage(bitmap);
                        dialog.setClickListener(v -> onAdClicked(popConfigBean, v));
                        dialog.show();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable drawable) {
                    }

                    private void onAdClicked(UpdataDataBean.PopConfigBean popConfigBean, View v) {
                        CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                        homeTabBean.setInternal_url(popConfigBean.getInternal_url());
                        homeTabBean.setUrl(popConfigBean.getUrl());
                        if (popConfigBean.getH5Type() == 10) {
                            Intent intent = new Intent(MainActivity.this, NewShareActivity.class);
                            MainActivity.this.startActivity(intent);
                        } else {
                            MainActivity.this.handleInternalUrl(homeTabBean);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckVerify(AuthFaceidBean bean) {
        showCheckVerifyDialog();
    }

    // 生命周期单位的方法
    @Override
    public void onResume() {
        super.onResume();

        // 在onResume中再次确保只有一个TabView处于选中状态
        if (viewSwapper != null && tabViewHome != null && tabViewDynamic != null && tabViewMsg != null && tabViewMine != null) {
            int currentIndex = viewSwapper.getCurrentItem();
            switch (currentIndex) {
                case 0: // 首页
                    tabViewDynamic.deselect();
                    tabViewMsg.deselect();
                    tabViewMine.deselect();
                    break;
                case 1: // 约会
                    tabViewHome.deselect();
                    tabViewMsg.deselect();
                    tabViewMine.deselect();
                    break;
                case 2: // 消息
                    tabViewHome.deselect();
                    tabViewDynamic.deselect();
                    tabViewMine.deselect();
                    break;
                case 3: // 我的
                    tabViewHome.deselect();
                    tabViewDynamic.deselect();
                    tabViewMsg.deselect();
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is posted only when focus is gained.
        if (hasFocus) {
            EventBus.getDefault().post(new WindowFocusChangedBean());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8 with RESULT_OK is forwarded, and only if the adapter already holds
        // the fragment.
        if (8 == requestCode && Activity.RESULT_OK == resultCode) {
            PiazzaFragment adapter = viewSwapper.getAdapter().getPiazzaFragment();
            if (adapter != null) {
                adapter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public final void reportTabSwitch(int adapter) {
        // Indices 0 to 3 map to events 2001 to 2004. Any other index reports nothing.
        switch (adapter) {
            case 0:
                UmengAnalytics.reportSimpleEvent("板块切换-首页", 2001);
                break; // 首页
            case 1:
                UmengAnalytics.reportSimpleEvent("板块切换-约会", 2002);
                break; // 约会
            case 2:
                UmengAnalytics.reportSimpleEvent("板块切换-消息", 2003);
                break; // 消息
            case 3:
                UmengAnalytics.reportSimpleEvent("板块切换-我的", 2004);
                break; // 我的
        }
    }

    @Override
    public void onBackPressed() {



        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. A slower second press only shows the toast again and
        // restarts the window.
        if (currentTime - lastBackPressTime > 2000L) {
            lastBackPressTime = System.currentTimeMillis();
            ToastHelper.showBottom(App.getInstance(),"再按一次退出探颜");
        } else {
            // Total stay is measured from App.startTime, not from pageStartTime. For example,
            // 125400 ms is reported as 125.
            long totalDuration = System.currentTimeMillis() - App.startTime;
            TreeMap<String, Object> additionalInfo2 = new TreeMap<>();
            additionalInfo2.put("stay_time", totalDuration / 1000L);
            UmengAnalytics.sendEvent("APP使用时长",7502,additionalInfo2);
            App.exitApp(this);
        }
    }

    /**
     * 中间按钮点击
     */
    @OnClick(2131297104)
    public void onClick() {
        // The guest-expired block applies only when the middle tab is not the share tab. The
        // constructor sets isShareTab true, so the button is not blocked before the global tab
        // loads.
        if (!isShareTab && GuestState.isGuest) {
            showGuestExpiredDialog();
            return;
        }
        // A null middleTab means the global tab request has not delivered one, so the button falls
        // back to publishing.
        CityForestObjectBean.HomeTabBean tabBean = middleTab;
        if (tabBean != null) {
            handleInternalUrl(tabBean);
        } else {
            publish();
        }
    }

    public final void setupHomeData() {

        checkHelloDialog();
        Disposable globaltab = ApiService.getInstance().getGlobalTab().subscribe(
                this::updateMiddleTab, new ApiCallback("/c3/durnvu/ovn"));
        requestManager.add(globaltab);

        checkAccount(false);

        reportEnterApp(); //对进入app人数埋点

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mUnreadPointView.getLayoutParams();
        // The badge sits a quarter of the screen width plus 28 dp from the right. For example, at
        // 1080 px wide and density 3 that is 270 + 84 = 354 px.
        params.rightMargin = DisplayUtils.getScreenWidth() / 4 + DisplayUtils.dp2px(28.0F);
        if (userInfo != null) {
            PushAgent pushAgent = PushAgent.getInstance(App.getInstance());
            if (pushAgent != null) {
                // Any gender other than 0 is tagged female.
                String tag = userInfo.getGender() == 0 ? "male" : "female";
                pushAgent.getTagManager().addTags(MainActivity::onTagsAdded,tag);
            }
        }
    }

    public static void onTagsAdded(boolean isSuccess, ITagManager.Result result) {
        //isSuccess 表示操作是否成功
    }

    public final void reportEnterApp() {
        if (userInfo != null) {
            // Gender 0 counts as male. Everyone else gets the total event, plus either the
            // new-user event or, when verifyStatus is 0, the home event.
            if (userInfo.getGender() == 0) {
                UmengAnalytics.reportUmengSimpleEvent(this,"today_male_enter_app_total");
            } else {
                if (userInfo.getIsNew() == 1) {
                    UmengAnalytics.reportUmengSimpleEvent(this,"today_new_female_enter_home");
                } else {
                    if (userInfo.getVerifyStatus() == 0){
                        UmengAnalytics.reportUmengSimpleEvent(this,"today_female_enter_home");
                    }
                }
                UmengAnalytics.reportUmengSimpleEvent(this,"today_female_enter_app_total");
            }
        }
    }

    public final void checkAccount(final boolean showToast) {
        long uid = PrefsStore.getLong2("uid", 0L);
        Disposable disposable = ApiService.getInstance()
                .fetchCheckAccount("/c3/quvav/mtpml-vmmrkho", uid)
                .subscribe(
                        result -> onAccountChecked(showToast, result),
                        new ApiCallback("/c3/quvav/mtpml-vmmrkho") {
                            @Override
                            public void onError(final ForestException exception) {
                                dismissProgressDialog();
                                String message = exception.getMessage();
                                // Error 13021 marks the account as banned and keeps the message
                                // for publish(). onAccountChecked clears the flag again on
                                // success.
                                if (exception.getErrorCode() == 13021) {
                                    MainActivity.this.showMainDialog(message);
                                    BannedClickListener.banned = true;
                                    BannedClickListener.bannedMessage = message;
                                } else if (!TextUtils.isEmpty(message)) {
                                    ToastHelper.showBottom(MainActivity.this, message);
                                }
                            }
                        });
        requestManager.add(disposable);
    }

    /**
     * showToast is true only on the publish path. There a successful check leads on to the
     * publish-fee request.
     */
    private void onAccountChecked(boolean showToast, CheckAccountBean accountBean) throws Exception {
        if (showToast) {
            handleAppointmentPublish();
        }
        dismissProgressDialog();
        BannedClickListener.banned = false;
    }

    public final void handleAppointmentPublish() {
        // Only selectedIndex 0 shows a progress dialog and logs the publish event. Both branches
        // request the publish check.
        if (CityFragment.selectedIndex == 0) {
            showProgressDialog("");
            TreeMap<String, Object> maps = new TreeMap<>();
            maps.put("type", 1);
            requestPublishCheck();
            UmengAnalytics.sendEvent("约会-发布", 4141, maps);
            return;
        }
        requestPublishCheck();
    }

    public final void checkHelloDialog() {
        long helloTime = PrefsStore.getLong2("showHelloTime", 0L);
        // 检查是否需要显示弹窗
        if (helloTime > System.currentTimeMillis()) {
            return; // 如果设置了延迟且未到达延迟时间，则不执行
        }
        Disposable disposable = ApiService.getInstance().getHelloUsers()
                .subscribe(result -> {
                    showHelloDialog(result);
                }, new ApiCallback("/c3/trgp/dpo-mtvo-kzpiz"));
        requestManager.add(disposable);
    }

    private void showHelloDialog(UsersBean usersBean) throws Exception {
        if (usersBean != null && usersBean.getUserInfo() != null && !usersBean.getUserInfo().isEmpty()) {
            HelloDialog dialog = new HelloDialog(this);
            // intervalTime is in seconds. The * 1000L keeps the product a long. For example, 3600
            // gives 3600000 ms.
            dialog.bindData(usersBean, usersBean.getIntervalTime() * 1000L);
            dialog.show();
            // The next fetch is blocked until now plus the interval. An empty or missing user list
            // stores nothing, so the next launch asks again.
            PrefsStore.putLong2("showHelloTime", System.currentTimeMillis() + usersBean.getIntervalTime() * 1000L);
        }
    }


    public static void showDialogFor(MainActivity mainActivity, String message) {
        mainActivity.showMainDialog(message);
    }

    public final void showMainDialog(String message) {
        // The dialog is built once, and its title is set only then. Later calls reuse the first
        // message and never show the dialog twice at once.
        if (mainDialog == null) {
            mainDialog = new MainDialog(this);
            mainDialog.showTitle(message);
        }
        if (mainDialog.isShowing())
            return;
        mainDialog.show();
    }

    public final void updateMiddleTab(GlobalTabBean globalTabBean) {

        if (globalTabBean != null && globalTabBean.getMiddleTab() != null) {
            middleTab = globalTabBean.getMiddleTab();
            ViewGroup.LayoutParams layoutParams = mLottieAnimationView.getLayoutParams();
            // The share variant plays a looping animation at 55 dp with a 5 dp top margin. Any
            // other variant loads a static image at 35 dp with a 14 dp top margin. isShareTab is
            // kept in step with this choice for onClick.
            if ("external-url-share".equals(middleTab.getInternal_url())) {
                isShareTab = true;
                FrameLayout.LayoutParams transferParams = (FrameLayout.LayoutParams) layoutParams;
                transferParams.width = DisplayUtils.dp2px(55.0F);
                transferParams.height = DisplayUtils.dp2px(55.0F);
                transferParams.topMargin = DisplayUtils.dp2px(5.0F);
                mLottieAnimationView.setAnimation("share.json");
                mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                mLottieAnimationView.playAnimation();
            } else {
                isShareTab = false;
                FrameLayout.LayoutParams transferParams = (FrameLayout.LayoutParams) layoutParams;
                transferParams.width = DisplayUtils.dp2px(35.0F);
                transferParams.height = DisplayUtils.dp2px(35.0F);
                transferParams.topMargin = DisplayUtils.dp2px(14.0F);
                // 使用 Glide 加载图片
                Glide.with(this).load(middleTab.getImg_url())
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_main_publish))
                        .into(mLottieAnimationView);
            }
            mTvCenter.setText(middleTab.getContent());
        }
    }

    public void publish() {
        // A remembered ban short-circuits publishing without a network call.
        if (BannedClickListener.banned) {
            showMainDialog(BannedClickListener.bannedMessage);
            return;
        }
        showProgressDialog("");
        checkAccount(true);
    }

    /**
     * @param fee 发布动态费用
     */
    public final void startPublishDynamic(int fee) {
        Intent intent = new Intent(this,PublishDynamicActivity.class);
        intent.putExtra("fee",fee);
        // Request code 1001 is not the code onActivityResult forwards, so this result is not
        // passed to the fragment.
        startActivityForResult(intent, 1001);
    }

    public final void initView() {
        PagerAdapter2 pagerAdapter = new PagerAdapter2(getSupportFragmentManager());
        viewSwapper.setAdapter(pagerAdapter);
    }

    public final boolean isFirstOpenToday() {
        String isTodayFirst = "";
        long uid = PrefsStore.getLong2("uid", 0L);
        try {
            // The date is stored per uid, so with uid 42 the key is "isTodayFirst42". A read
            // failure leaves it empty, which counts as a first open.
            isTodayFirst = PrefsStore.getString2("isTodayFirst" + uid, "");
        } catch (Exception e) {
        }
        // 获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        // This also sets the static todayDateString as a side effect. The result is true whenever
        // the stored date differs from today's "yyyy-MM-dd".
        todayDateString = sdf.format(new Date());
        return !isTodayFirst.equals(todayDateString);
    }

    public final void checkUpdate() {
        Disposable disposable = ApiService.getInstance().getUpdateData()
                .subscribe(bean -> handleUpdateData(bean), new ApiCallback("/c3/durnvu/qrq-kq") {
                    @Override
                    public void onError(ForestException exception) {
                        super.onError(exception);
                        // On request failure, the last cached version data is used. An empty cache
                        // means nothing is shown. A cached status of 1 still shows the update
                        // dialog.
                        String versionJson = PrefsStore.getString2("isUserNeedUpdateVersion", "");
                        if (TextUtils.isEmpty(versionJson)) {
                            return;
                        }
                        UpdataDataBean.VersionDataBean versionData =
                                JSON.parseObject(versionJson, UpdataDataBean.VersionDataBean.class);
                        if (versionData != null && versionData.getStatus() == 1) {
                            UpdateDialogHelper.showUpdateDialog(MainActivity.this, versionData);
                        }
                    }
                });
        requestManager.add(disposable);
    }

    public final void initListeners() {
        mRadioGroup.setOnCheckedChangeListener(
                (group, checkedId) -> onTabChecked(group, checkedId));

        // 首页底栏点击监听：区分单击与双击
        mRbCity.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                EventBus.getDefault().post("");
            }
        });

        mRbAppointment.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onDoubleClick(View view) {
                EventBus.getDefault().post(new AppointmentInfo());
            }
        });
    }

    private void onTabChecked(RadioGroup group, int checkedId) {
        // 在用户点击时重置tab切换标志
        isTabSwitching = false;

        switch (checkedId) {
            case R.id.rb_city:
                viewSwapper.setCurrentItem(0);
                break;
            case R.id.rb_appointment:
                if (GuestState.isGuest) {
                    // 显示游客到期弹窗
                    showGuestExpiredDialog();
                    // Returning early skips the report and leaves currentTab and pageStartTime
                    // unchanged. The stay timer keeps counting for the tab that is still shown.
                    return; // 阻止切换到约会界面
                }
                isTabSwitching = true;
                viewSwapper.setCurrentItem(1);
                break;
            case R.id.rb_message:
                if (GuestState.isGuest) {
                    // 显示游客到期弹窗
                    showGuestExpiredDialog();
                    return; // 阻止切换到消息界面
                }
                viewSwapper.setCurrentItem(2);
                break;
            case R.id.rb_user:
                viewSwapper.setCurrentItem(3);
                break;
        }
        // Order matters. reportStayTime reads currentTab and pageStartTime before they are
        // overwritten, so the elapsed time goes to the tab being left. Swapping these steps would
        // credit the new tab with a near-zero stay.
        reportTabSwitch(viewSwapper.getCurrentItem());
        // 统计上一个页面的停留时间
        reportStayTime();
        // 更新当前tab和开始时间
        currentTab = viewSwapper.getCurrentItem();
        pageStartTime = System.currentTimeMillis();
    }

    /**
     * 处理底栏点击事件。
     */
    @OnClick({R.id.tab_view_home, R.id.tab_view_dynamic, R.id.tab_view_msg, R.id.tab_view_mine})
    public void onClick(View view) {
        onTabViewClicked(view.getId());
    }

    // 底部点击区域
    public final void onTabViewClicked(int id) {

        // 在用户点击时重置tab切换标志
        isTabSwitching = false;

        long currentTime = System.currentTimeMillis();
        switch (id) {
            case R.id.tab_view_home:
                // A second tap within 300 ms posts the event instead of switching tabs.
                // lastHomeClickTime is only updated on a single tap. Taps at 0, 200 and 280 ms are
                // therefore both counted as double taps, since each is within 300 ms of the first.
                if (currentTime - lastHomeClickTime <= 300L) {
                    EventBus.getDefault().post("");
                } else {
                    lastHomeClickTime = currentTime;
                    if (viewSwapper.getCurrentItem() != 0) {
                        tabViewHome.select();
                        tabViewDynamic.deselect();
                        tabViewMsg.deselect();
                        tabViewMine.deselect();
                        viewSwapper.setCurrentItem(0);
                    }
                }
                break;
            case R.id.tab_view_dynamic:
                if (GuestState.isGuest) {
                    // 显示游客到期弹窗
                    showGuestExpiredDialog();
                    return; // 阻止切换到约会界面
                } else {
                    // Same double-tap rule as the home tab, but with clickIntervalMs (300 ms)
                    // instead of a literal.
                    if (currentTime - lastDynamicClickTime <= clickIntervalMs) {
                        EventBus.getDefault().post(new AppointmentInfo());
                    } else {
                        lastDynamicClickTime = currentTime;
                        if (viewSwapper.getCurrentItem() != 1) {
                            tabViewDynamic.select();
                            tabViewHome.deselect();
                            tabViewMsg.deselect();
                            tabViewMine.deselect();
                            // isTabSwitching is set true only on a real switch to index 1. Every
                            // click resets it to false first.
                            isTabSwitching = true;
                            viewSwapper.setCurrentItem(1);
                        }

                    }
                }

                break;
            case R.id.tab_view_msg:
                if (GuestState.isGuest) {
                    // 显示游客到期弹窗
                    showGuestExpiredDialog();
                    return; // 阻止切换到消息界面
                } else {
                    if (viewSwapper.getCurrentItem() != 2) {
                        tabViewMsg.select();
                        tabViewHome.deselect();
                        tabViewDynamic.deselect();
                        tabViewMine.deselect();
                        viewSwapper.setCurrentItem(2);
                    }

                }

                break;
            case R.id.tab_view_mine:
                if (viewSwapper.getCurrentItem() != 3) {
                    tabViewMine.select();
                    tabViewHome.deselect();
                    tabViewDynamic.deselect();
                    tabViewMsg.deselect();
                    viewSwapper.setCurrentItem(3);
                }
                break;
        }



        // This runs even when the tapped tab was already current. In that case the same tab is
        // reported again and its stay timer restarts from now.
        reportTabSwitch(viewSwapper.getCurrentItem());
        // 统计上一个页面的停留时间
        reportStayTime();
        // 更新当前tab和开始时间
        currentTab = viewSwapper.getCurrentItem();
        pageStartTime = System.currentTimeMillis();


    }

    /**
     * 显示游客到期弹窗
     */
    public final void showGuestExpiredDialog() {
        if (guestExpiredDialog == null) {
            guestExpiredDialog = new VipPromptDialog(this,
                    "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        guestExpiredDialog.show();
    }

    /**
     * 上报停留时间
     */
    public final void reportStayTime() {
        TreeMap<String, Object> maps = new TreeMap<>();
        // 计算停留时间（秒）
        long stayTime = System.currentTimeMillis() - pageStartTime;
        maps.put("stay_time", stayTime / 1000L);

        // currentTab outside 0..3 sends no event.
        switch (currentTab) {
            case 0: // 首页
                UmengAnalytics.sendEvent("首页停留", 7001, maps);
                break;
            case 1: // 约会
                UmengAnalytics.sendEvent("约会停留", 7101, maps);
                break;
            case 2: // 消息
                UmengAnalytics.sendEvent("消息停留", 7201, maps);
                break;
            case 3: // 我的
                UmengAnalytics.sendEvent("个人中心停留", 7301, maps);
                break;
        }
    }


    public void handleInternalUrl(CityForestObjectBean.HomeTabBean tabBean) {
        // A Java switch on a null String throws NullPointerException, so internal_url must be
        // non-null. Unknown values fall to default and do nothing.
        String internal_url = tabBean.getInternal_url();
        switch (internal_url) {
            case "external-url-share":
            case "external-url":
                WebActivity.start5(this, tabBean.getUrl());
                break;
            case "page-publish":
                publish();
                break;
            case "page-home":
                // Checking a radio button fires the group listener, so tab routes go through
                // onTabChecked. That includes its guest-expired block.
                mRbCity.setChecked(true);
                break;
            case "page-dynamic":
            case "page-date":
                mRbAppointment.setChecked(true);
                break;
            case "page-home-new-user":
                mRbCity.setChecked(true);
                if (viewSwapper != null && viewSwapper.getAdapter() != null && viewSwapper.getAdapter().getHomeFragment() != null) {
                    viewSwapper.getAdapter().getHomeFragment().showNewUser();
                }
                break;
            case "page-message":
                mRbMessage.setChecked(true);
                break;
            case "page-user-centre":
                mRbUser.setChecked(true);
                break;
            case "page-task":
                TaskListActivity.start(this);
                break;
            case "app-update": // 版本更新
                UpdateVersionDialog dialog = new UpdateVersionDialog(this,tabBean.getUrl(),tabBean.getContent());
                dialog.show();
                break;
            case "page-verify-centre": // 人脸核验中心
                Intent verifyIntent = new Intent(this, VerifyActivity.class);
                startActivity(verifyIntent);
                break;
            case "page-history-visitor": //访客
                VisitorActivity.launch(this);
                break;
            case "page-wallet": // 我的钱包
                if (userInfo.getGender() == 1) {
                    Intent accountIntent = new Intent(this, FemaleMyAccountActivity.class);
                    startActivity(accountIntent);
                } else {
                    Intent maleIntent = new Intent(this, MyAccountActivity.class);
                    startActivity(maleIntent);
                }
                break;
            case "page-vip": // 会员

                // The VIP page opens only for gender 0. The tab type is passed on as the event
                // code.
                if (userInfo != null && userInfo.getGender() == 0) {
                    Intent intent = new Intent(this, NewVipActivity.class);
                    intent.putExtra("eventCode", tabBean.getType());
                     startActivity(intent);


                }
                break;
            case "page-personal-detail": // 用户详情
                if (tabBean.getParam() != null) {
                    if (tabBean.getParam().getUid() != 0L) {
                        // The uid is cast to int, and a uid of 0 is skipped.
                        PersonalDetailsActivity.start(this, "", "", (int) tabBean.getParam().getUid(), 1);
                    }
                }
                break;
            case "page-personal-data": // 个人信息编辑
                Intent intent = new Intent(this, EditInfoActivity.class);
                intent.putExtra("gender", userInfo.getGender());
                intent.putExtra("isUpdateInfo", true);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
