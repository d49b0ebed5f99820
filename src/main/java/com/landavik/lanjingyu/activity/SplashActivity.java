/*
 * Decides where the app goes at launch. On create it either shows the user agreement dialog on a
 * first run or goes straight to the emulator check. A real device then reaches
 * initSdksAndLoadUser, which sets the map SDK privacy flags and, on an IO thread, reads the cached
 * user, token, uid and any deep link to emit a route code. handleRouteResult turns that code into
 * login, home, app lock, profile completion or an invitation check, the last one through
 * fetchUserCenter. Subscriptions go into the activity's disposable container.
 */
package com.landavik.lanjingyu.activity;

import app.push.OneKeyLoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.FileUtils2;
import app.util.ToastHelper;
import app.util.GesturePasswordManager;
import app.util.ChannelUtils;
import app.util.PrefsStore;

import device.EmulatorChecker;

import network.ApiCallback;

import io.reactivex.schedulers.Schedulers;

import app.login.NimLoginHelper;

import dialog.UserAgreementDialog;

import app.api.ApiService;

import app.analytics.UmengAnalytics;

import user.UserManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserCenter;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.widget.LoginVerifyDialog;

import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

public class SplashActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Created in showUserAgreement only while the UserAgreement preference is false, so onClick
     * null-checks it before dismissing.
     */
    public UserAgreementDialog userAgreementDialog;
    /**
     * Assigned first thing in showUserAgreement, which is the only way into initSdksAndLoadUser
     * from onCreate. The route observable calls hasPattern on it, so it must exist before that
     * method runs.
     */
    public GesturePasswordManager splashHelper;

    /**
     * Static, so the value stays after this activity finishes. handleRouteResult sets it true for
     * the login, profile and invitation routes and false for home and app lock.
     */
    public static boolean pendingJump;

    /**
     * Built lazily on the first face auth prompt and then reused; showLoginVerifyDialog sets a
     * fresh token before each show.
     */
    public LoginVerifyDialog loginVerifyDialog;
    public ImageView mIvAdvertising;
    public TextView mTvSkip;

    /**
     * A failed verification does nothing and leaves the dialog open. Success clears the face auth
     * flag, so the next home route in handleRouteResult skips the dialog, and then opens
     * MainActivity.
     */
    private void onLoginVerified(boolean verified) {
        if (verified) {
            loginVerifyDialog.dismiss();
            PrefsStore.putInt2("isUserNeedFaceAuth", 0);
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Used right after the user accepts the agreement. Unlike onSimulatorCheck, an emulator only
     * gets a toast and the splash stays open. A real device runs the app's post-agreement init
     * before the SDK setup.
     */
    private void onSimulatorCheckForAgreement(boolean isSimulator, String message) {
        if (isSimulator) {
            ToastHelper.showBottom(SplashActivity.this, "此应用不支持模拟器设备！");
        } else {
            App.getInstance().initAfterAgreement();
            initSdksAndLoadUser();
        }
    }

    /**
     * Server-side second check of the invitation state: 0 still sends the user to the invitation
     * screen, and any other value opens home. The splash closes either way.
     */
    private void onUserCenterLoaded(UserCenter response) throws Exception {
        if (response.getUserInfo().getIsVerifyCode() == 0) {
            InvitationCodeActivity.Companion.start(SplashActivity.this);
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
        finish();
    }

    /**
     * Path for users who had already accepted the agreement; here an emulator gets a toast and the
     * splash closes.
     */
    private void onSimulatorCheck(boolean isSimulator, String message) {
        if (isSimulator) {
            ToastHelper.showBottom(SplashActivity.this, "此应用不支持模拟器设备！");
            finish();
        } else {
            initSdksAndLoadUser();
        }
    }

    /**
     * Content extends under a transparent status bar with dark status icons. fitsSystemWindows is
     * off, so no top padding is added for the bar.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Only sets up channel info. initSdksAndLoadUser posts it to the decor view, so it runs later
     * on the main thread rather than inline.
     */
    private void initWindowDecor() {
        ChannelUtils.initChannel(this);
    }

    /**
     * Maps target "dynamic" to DynamicDetailActivity with targetId as plazaId, and any other
     * target to PersonalDetailsActivity as uid. When MainActivity is not open it is started first
     * in the same startActivities call, so it sits beneath the target and back leads home.
     */
    public final void openTargetPage(String target, int targetId) {
        Intent targetIntent;
        if ("dynamic".equals(target)) {
            targetIntent = new Intent(SplashActivity.this, DynamicDetailActivity.class);
            targetIntent.putExtra("plazaId", targetId);
        } else {
            targetIntent = new Intent(SplashActivity.this, PersonalDetailsActivity.class);
            targetIntent.putExtra("uid", targetId);
        }
        if (App.isActivityOpen(MainActivity.class)) {
            startActivity(targetIntent);
        } else {
            Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
            startActivities(new Intent[]{mainIntent, targetIntent});
        }
        finish();
    }

    /**
     * Reached from both emulator-check callbacks, only on a non-emulator device. It marks the AMap
     * location, map and search privacy notices as shown and agreed, then starts the routing
     * observable. The reads run on the IO scheduler, and the result or error comes back on the
     * main thread.
     */
    public void initSdksAndLoadUser() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().post(() -> initWindowDecor());
        }
        ApiService.getInstance().fetchGlobalConfig();
        App.getInstance().initSdks();
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        // Emits the route code handled by handleRouteResult; a deep link target opens directly
        // once the login, app lock, face auth and teenagers mode checks let the user through
        Disposable pro = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // A throw while reading the cached user is treated as a broken session: the
                // analytics logout, gesture pattern, user cache, stored user prefs and image cache
                // are all wiped. info stays null, which always ends in route 0.
                UserInfo info = null;
                try {
                    info = UserManager.getInstance().getCurrentUser();
                } catch (Exception e) {
                    UmengAnalytics.reportLogout();
                    new GesturePasswordManager().clearPattern();
                    UserManager.getInstance().clear();
                    PrefsStore.clearUserData();
                    FileUtils2.clearImageCache();
                }
                Intent intent = getIntent();
                Uri uri = intent.getData();
                String targetKey = null;
                int targetId = 0;
                // The deep link is read only when a cached user exists. Its data query parameter
                // is a JSON object whose target and targetid pick the page, so
                // {"target":"dynamic","targetid":12} leads to openTargetPage("dynamic", 12).
                // genderFlag becomes 1 for gender 0 and 0 for any other gender.
                if (uri != null && info != null) {
                    CityFragment.genderFlag = info.getGender() == 0 ? 1 : 0;
                    String data = uri.getQueryParameter("data");
                    JSONObject jo = JSON.parseObject(data);
                    targetKey = jo.getString("target");
                    targetId = jo.getIntValue("targetid");
                }
                String token = PrefsStore.getStringOrEmpty("token");
                long uid = PrefsStore.getLong2("uid", 0L);
                // A session needs both a non-empty token and a uid above 0; anything else is route
                // 0. The checks below run in priority order: missing user, then incomplete
                // profile, then invitation code, then app lock.
                if (!TextUtils.isEmpty(token) && uid > 0) {
                    if (info == null) {
                        emitter.onNext(0);
                        return;
                    }
                    if (info.getIsComplete() == 0) {
                        emitter.onNext(3);
                        return;
                    }
                    if (info.getIsVerifyCode() == 0) {
                        // Logs out through NimLoginHelper before route 4 asks the server to
                        // confirm the invitation state.
                        NimLoginHelper.logoutNim();
                        emitter.onNext(4);
                        return;
                    }
                    // A saved gesture pattern sends the user to the lock screen even when a deep
                    // link is present. When the deep link opens directly, nothing is emitted, so
                    // handleRouteResult is not called on that path.
                    if (splashHelper.hasPattern()) {
                        emitter.onNext(2);
                    } else if (!TextUtils.isEmpty(targetKey) && targetId != 0
                            && !PrefsStore.getBoolean2("is_teenagers_mode", false)
                            && PrefsStore.getInt2("isUserNeedFaceAuth", 0) == 0) {
                        openTargetPage(targetKey, targetId);
                    } else {
                        emitter.onNext(1);
                    }
                } else {
                    emitter.onNext(0);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> onRouteResult(type),
                        err -> onLoadError(err));
        // Held in disposable so the route result is dropped if the activity is destroyed first.
        disposable.add(pro);
    }

    /**
     * Sends one analytics event for each home or dynamic tab whose saved scroll page is above 1,
     * carrying the saved uid and that page. It then resets each counter to -1, so a recorded depth
     * is sent once. For example, user_scroll_page_index4 at 3 sends event 13024 with entrance 3,
     * while 1 or the default -1 sends nothing.
     */
    public final void reportScrollPageEvents() {
        int page = PrefsStore.getInt2("user_scroll_page_index1", -1);
        if (page > 1) {
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("token", PrefsStore.getLong2("uid", 0L));
            map.put("entrance", page);
            UmengAnalytics.sendEvent("用户首页-活跃滑动到第几页", 13021,
                    map);
        }
        page = PrefsStore.getInt2("user_scroll_page_index4", -1);
        if (page > 1) {
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("token", PrefsStore.getLong2("uid", 0L));
            map.put("entrance", page);
            UmengAnalytics.sendEvent("用户首页-vip滑动到第几页",
                    13024, map);
        }
        page = PrefsStore.getInt2("user_scroll_page_index5", -1);
        if (page > 1) {
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("token", PrefsStore.getLong2("uid", 0L));
            map.put("entrance", page);
            UmengAnalytics.sendEvent("用户首页-新人女看男滑动到第几页",
                    13025, map);
        }
        page = PrefsStore.getInt2("user_scroll_page_index6", -1);
        if (page > 1) {
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("token", PrefsStore.getLong2("uid", 0L));
            map.put("entrance", page);
            UmengAnalytics.sendEvent("用户首页-新人男看女滑动到第几页",
                    13025, map);
        }
        page = PrefsStore.getInt2("user_scroll_page_index7", -1);
        if (page > 1) {
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("token", PrefsStore.getLong2("uid", 0L));
            map.put("entrance", page);
            UmengAnalytics.sendEvent("用户首页-附近男看女滑动到第几页",
                    13027, map);
        }
        page = PrefsStore.getInt2("user_scroll_page_index10", -1);
        if (page > 1) {
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("token", PrefsStore.getLong2("uid", 0L));
            map.put("entrance", page);
            UmengAnalytics.sendEvent("用户首页-附近女看男滑动到第几页",
                    13027, map);
        }
        // The home counters are reset only after all of their events have been sent, so later
        // reads start again from -1.
        PrefsStore.putInt2("user_scroll_page_index1", -1);
        PrefsStore.putInt2("user_scroll_page_index4", -1);
        PrefsStore.putInt2("user_scroll_page_index5", -1);
        PrefsStore.putInt2("user_scroll_page_index6", -1);
        PrefsStore.putInt2("user_scroll_page_index7", -1);
        PrefsStore.putInt2("user_scroll_page_index10", -1);
        page = PrefsStore.getInt2("user_dynamic_scroll_page_index0", -1);
        if (page > 1) {
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("token", PrefsStore.getLong2("uid", 0L));
            map.put("entrance", page);
            UmengAnalytics.sendEvent("用户动态-动态滑动到第几页",
                    13050, map);
        }
        page = PrefsStore.getInt2("user_dynamic_scroll_page_index1", -1);
        if (page > 1) {
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("token", PrefsStore.getLong2("uid", 0L));
            map.put("entrance", page);
            UmengAnalytics.sendEvent("用户动态-关注滑动到第几页",
                    13051, map);
        }
        page = PrefsStore.getInt2("user_dynamic_scroll_page_index2", -1);
        if (page > 1) {
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("token", PrefsStore.getLong2("uid", 0L));
            map.put("entrance", page);
            UmengAnalytics.sendEvent("用户动态-附近滑动到第几页",
                    13052, map);
        }
        PrefsStore.putInt2("user_dynamic_scroll_page_index0", -1);
        PrefsStore.putInt2("user_dynamic_scroll_page_index1", -1);
        PrefsStore.putInt2("user_dynamic_scroll_page_index2", -1);
    }

    /**
     * Any error from the route observable falls back to the login flow; a deep link whose data is
     * not valid JSON also ends up here.
     */
    private void onLoadError(Throwable t) throws Exception {
        OneKeyLoginManager.getInstance().login(SplashActivity.this);
    }

    private void onRouteResult(Integer type) throws Exception {
        handleRouteResult(type.intValue());
    }

    // 0: login, 1: home, 2: app lock, 3: complete profile, 4: invitation code check
    public final void handleRouteResult(int type) {
        switch (type) {
            case 0:
                pendingJump = true;
                OneKeyLoginManager.getInstance().login(SplashActivity.this);
                break;
            case 1:
                reportScrollPageEvents();
                pendingJump = false;
                // Teenagers mode opens its own screen without finishing the splash. Otherwise a
                // non-zero face auth flag keeps the user here until the LoginVerifyDialog
                // succeeds.
                if (PrefsStore.getBoolean2("is_teenagers_mode", false)) {
                    startActivity(new Intent(SplashActivity.this, TeenagersModeActivity.class));
                } else {
                    int res = PrefsStore.getInt2("isUserNeedFaceAuth", 0);
                    if (res == 0) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    } else {
                        showLoginVerifyDialog();
                    }
                }
                break;
            case 2:
                pendingJump = false;
                final Intent intent = new Intent(SplashActivity.this, AppLockActivity.class);
                // The from extra tells AppLockActivity it was opened from this splash.
                intent.putExtra("from", "SplashActivity");
                startActivity(intent);
                finish();
                break;
            case 3:
                pendingJump = true;
                PerfectInfoActivity.start3(SplashActivity.this);
                finish();
                break;
            case 4:
                pendingJump = true;
                // The splash stays open until fetchUserCenter chooses between the invitation
                // screen and home.
                fetchUserCenter();
                break;
            default:
                break;
        }
    }

    /**
     * Called from onCreate. On a first run it shows the agreement dialog and waits for onClick; on
     * later runs it goes straight to the emulator check with onSimulatorCheck.
     */
    public final void showUserAgreement() {
        splashHelper = new GesturePasswordManager();
        if (!PrefsStore.getBoolean2("UserAgreement", false)) {
            userAgreementDialog = new UserAgreementDialog(this, SplashActivity.this);
            userAgreementDialog.show();
        } else {
            EmulatorChecker.getInstance().checkEmulator(this, (isSimulator, message) -> onSimulatorCheck(isSimulator, message));
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm saves the agreement so the next launch skips the dialog, then runs the emulator
        // check with the post-agreement callback. Cancel closes the splash before any SDK setup.
        switch (v.getId()) {
            case R.id.bt_confirm:
                PrefsStore.putBoolean2("UserAgreement", true);
                if (userAgreementDialog != null) {
                    userAgreementDialog.dismiss();
                }
                EmulatorChecker.getInstance().checkEmulator(this, (isSimulator, message) -> onSimulatorCheckForAgreement(isSimulator, message));
                break;
            case R.id.bt_cancel:
                if (userAgreementDialog != null) {
                    userAgreementDialog.dismiss();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUserAgreement();
    }

    /**
     * The dialog shares the activity's disposable container, and the token is read fresh on each
     * call so a reused dialog always gets the current stored token.
     */
    public void showLoginVerifyDialog() {
        if (loginVerifyDialog == null) {
            loginVerifyDialog = new LoginVerifyDialog(this, disposable);
            loginVerifyDialog.setResultCallback(result -> {
                onLoginVerified(result);
            });
        }
        loginVerifyDialog.setToken(PrefsStore.getString2("token", ""));
        loginVerifyDialog.show();
    }

    /**
     * Fetches the user center to confirm the invitation state. When the ApiCallback reports an
     * error, the user is sent to the invitation screen and the splash closes, so that path never
     * reaches home.
     */
    public final void fetchUserCenter() {
        Disposable pro = ApiService.getInstance().fetchUserCenter()
                .subscribe(response -> {
                    onUserCenterLoaded(response);
                }, new ApiCallback("/c3/kzpi/mphopi") {
                    @Override
                    public void onError(ForestException exception) {
                        InvitationCodeActivity.Companion.start(SplashActivity.this);
                        finish();
                    }
                });
        disposable.add(pro);
    }
}
