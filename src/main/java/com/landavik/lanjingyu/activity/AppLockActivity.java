/*
 * Gates entry into the app behind a gesture pattern, and lets the user create, change or remove
 * that pattern. The "from" intent extra read in onCreate chooses the flow. From SplashActivity, a
 * drawing is checked against the stored pattern; it either opens MainActivity or, after five
 * misses, forces logout and re-login. From SettingActivity, an existing pattern must be confirmed
 * first, then a new one is drawn twice and saved. PatternPresenter hands each finished drawing to
 * onPatternComplete, while remainingTries, firstPattern and isResetting carry state between
 * drawings.
 */
package com.landavik.lanjingyu.activity;

import app.push.OneKeyLoginManager;

import user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.analytics.UmengAnalytics;

import app.util.FileUtils2;
import app.util.GesturePasswordManager;
import app.util.Logger;
import app.util.PrefsStore;

import network.ApiCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.widget.DoubleTipDialog;
import com.landavik.lanjingyu.widget.LockPatternView;
import com.landavik.lanjingyu.widget.MainTwoDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import app.callback2.PatternPresenter;
import app.callback2.CancelableProgress;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

public class AppLockActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.tv_warning)
    public TextView mWarning;
    @BindView(R.id.lock_pattern_view)
    public LockPatternView mLockPatternView;
    @BindView(R.id.btn_cancel)
    public TextView mBtnCancel;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_success)
    public LinearLayout mLlSuccess;

    public GesturePasswordManager patternManager;

    /**
     * Tries left before the too-many-attempts dialog. It is decremented before it is printed, so
     * five misses show 4, 3, 2, 1, 0, and the fifth miss opens the dialog. It goes back to 5 only
     * when the old pattern is confirmed in the settings flow.
     */
    public int remainingTries = 5;
    public String from;
    /**
     * Set once the user chooses to replace an existing pattern. It switches on the extra checks
     * that the new drawings match each other and differ from the stored pattern.
     */
    public boolean isResetting;
    /**
     * First drawing of a new pattern, held until a second drawing confirms it. While it is empty,
     * the next valid drawing is taken as the first.
     */
    public List<LockPatternView.PatternCell> firstPattern = new ArrayList<>(9);
    /**
     * Both dialogs are built on first use and then reused. Show is skipped while a dialog is
     * already up, so repeated triggers never stack copies.
     */
    public MainTwoDialog changeDialog;
    public DoubleTipDialog doubleTipDialog;
    /**
     * Posted 600 ms after every finished drawing, so a Wrong display stays visible briefly. The
     * null check covers unbind having cleared the view field before the delayed run.
     */
    public Runnable clearPatternTask = new Runnable() {
        public void run() {
            if (mLockPatternView != null) {
                mLockPatternView.clearPattern();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        init();
    }

    public final void init() {
        // Entry from the splash screen hides the toolbar and the back image. It also turns the
        // cancel button into a logout action, which onViewClicked handles.
        if ("SplashActivity".equals(from)) {
            iv_image.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            mTvTitle.setText("手势密码");
            mBtnCancel.setText(R.string.user_center_app_lock_login_cancel);
        } else {
            mBtnCancel.setText(R.string.user_center_app_lock_again);
            mTvTitle.setText("设置手势密码");
        }

        patternManager = new GesturePasswordManager();
        PatternPresenter patternPresenter = new PatternPresenter(mLockPatternView);
        patternPresenter.setListener(list -> onPatternComplete(list));
        mLockPatternView.setOnPatternListener(patternPresenter);
        mLockPatternView.setTactileFeedbackEnabled(true);
        mWarning.setText(patternManager.hasPattern()
                ? R.string.user_center_app_lock_warning_open
                : R.string.user_center_app_lock_warning_new);
    }

    private void onPatternComplete(List<LockPatternView.PatternCell> pattern) {
        // The clear is scheduled before the check, so it runs whatever verifyPattern decides.
        mLockPatternView.postDelayed(clearPatternTask, 600);
        verifyPattern(pattern);
    }

    public final void verifyPattern(List<LockPatternView.PatternCell> pattern) {
        switch (from) {
            case "SplashActivity":
                // When patternManager reports no stored pattern, this condition is false and any
                // drawing goes straight to MainActivity. When a pattern is stored, a failed check
                // marks the view Wrong and uses up a try.
                if (patternManager.hasPattern() && !patternManager.verifyPattern(pattern)) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(String.format(Locale.CHINESE
                            , getString(R.string.user_center_app_lock_warning_error)
                            , --remainingTries));
                    if (remainingTries <= 0) {
                        //退出到登录界面
                        showTooManyAttemptsDialog();
                    }
                    return;
                }
                //本地密码校验正确
                openActivity(MainActivity.class);
                finish();
                break;

            case "SettingActivity":
                // A drawing needs at least four cells. A three-cell drawing is rejected before any
                // other check and costs no try.
                if (pattern.size() < 4) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(R.string.user_center_app_lock_warning_min_points);
                    return;
                }
                // In reset mode, a second drawing that differs from the first is rejected. Any
                // drawing equal to the pattern decoded from the "AppLock" preference is also
                // rejected, so the new pattern must differ from the current one. Drawings that
                // pass fall through to the two-step entry below.
                if (isResetting) {
                    if (!firstPattern.isEmpty() && !patternManager.patternsEqual(firstPattern, pattern)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                        return;
                    }
                    String stringOrEmpty = PrefsStore.getStringOrEmpty("AppLock");
                    List<LockPatternView.PatternCell> latestPattern = GesturePasswordManager.decodePattern(stringOrEmpty);
                    if (patternManager.patternsEqual(latestPattern, pattern)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_match);
                        return;
                    }
                } else if (patternManager.hasPattern()) {
                    // Outside reset mode, a stored pattern must be confirmed first. Success
                    // restores all five tries and offers the change-or-remove dialog instead of
                    // recording the drawing.
                    if (!patternManager.verifyPattern(pattern)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(String.format(Locale.CHINESE
                                , getString(R.string.user_center_app_lock_warning_error)
                                , --remainingTries));
                        if (remainingTries <= 0) {
                            showTooManyAttemptsDialog();
                        }
                        return;
                    }
                    remainingTries = 5;
                    showSetNewPatternDialog();
                    return;
                }

                // Two-step entry: the first valid drawing is remembered and the user is asked to
                // repeat it. A matching repeat is saved through patternManager and also, encoded,
                // under the "AppLock" preference that the reset check reads back.
                if (firstPattern.isEmpty()) {
                    firstPattern.addAll(pattern);
                    mWarning.setText(R.string.user_center_app_lock_warning_again);
                } else {
                    if (!patternManager.patternsEqual(firstPattern, pattern)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                        return;
                    }
                    patternManager.savePattern(pattern);
                    PrefsStore.putString2("AppLock",
                            GesturePasswordManager.encodePattern(pattern));

                    mLlSuccess.setVisibility(View.VISIBLE);
                    // The success panel stays up for 1200 ms, twice the 600 ms clear delay, before
                    // the screen closes.
                    mLockPatternView.postDelayed(this::finish, 1200);
                }
                break;
        }
    }

    @OnClick({R.id.btn_cancel, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // In the splash flow, cancel logs out and starts one-key login. Elsewhere it restarts
            // entry by dropping the remembered first drawing.
            case R.id.btn_cancel:
                if ("SplashActivity".equals(from)) {
                    relogin();
                    OneKeyLoginManager.getInstance().login(this);
                } else {
                    mWarning.setText(R.string.user_center_app_lock_warning_open);
                    firstPattern.clear();
                    mLockPatternView.clearPattern();
                }
                break;

            case R.id.iv_image:
                UmengAnalytics.reportSimpleEvent( "设置-设置开锁密码-返回", 6022);
                finish();
                break;

            default:
                break;
        }
    }

    public final void showSetNewPatternDialog() {
        if (changeDialog == null) {
            changeDialog = new MainTwoDialog(this);
            changeDialog.showTitle("你希望设置新的开锁密码，还是取消开锁密码？");
            changeDialog.showConfirmText("设置新密码");
            changeDialog.showSecondButton("取消开锁密码");
            changeDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    // Progress 0 enters reset mode with an empty firstPattern, so the next two
                    // drawings form the new pattern. Any other value reports event 6023, removes
                    // the pattern and closes the screen.
                    if (progress == 0) {
                        isResetting = true;
                        firstPattern.clear();
                        mWarning.setText(R.string.user_center_app_lock_warning_new);
                    } else {
                        //取消开锁密码
                        UmengAnalytics.reportSimpleEvent("设置-设置开锁密码-取消设置开锁密码", 6023);
                        patternManager.clearPattern();
                        finish();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }

        if (changeDialog.isShowing()) {
            return;
        }

        changeDialog.show();
    }

    /**
     * Holds the activity weakly, so a pending logout request does not keep a finished activity
     * alive. On a result it only clears Glide's memory cache, and that runs on the main thread
     * because relogin applies observeOn(mainThread) before subscribing.
     */
    public static class AppLockResultConsumer implements Consumer<ResultObject> {

        public WeakReference<AppLockActivity> activityRef;

        public AppLockResultConsumer(AppLockActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            Glide.get(App.getInstance()).clearMemory();
        }
    }

    /**
     * Runs in doOnNext before observeOn, so it executes on the thread that delivers the logout
     * response and completes before the consumer runs. Because it is declared to throw Exception,
     * a failure here turns into onError for the ApiCallback instead of reaching the consumer.
     */
    private void clearDataAndLogout(ResultObject resultObject) throws Exception {
        //清除手势锁
        patternManager.clearPattern();
        Logger.error("AppLockActivity","doNext: 清理数据 退出到登录界面");
        UserManager.getInstance().clear();
        PrefsStore.clearUserData();
        Glide.get(App.getInstance()).clearDiskCache();
        FileUtils2.clearImageCache();
    }

    /**
     * Local data is cleared only when the logout request emits a result. The disposable is
     * registered with requestManager.
     */
    public final void relogin() {
        Disposable disposable = ApiService.getInstance()
                .logout()
                .doOnNext(resultObject -> {
                    clearDataAndLogout(resultObject);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppLockResultConsumer(this), new ApiCallback("/c3/urdwh/rko"));
        requestManager.add(disposable);
    }

    /**
     * Both buttons log out. Confirm also starts one-key login, while cancel closes the screen
     * instead.
     */
    public final void showTooManyAttemptsDialog() {
        if (doubleTipDialog == null) {
            doubleTipDialog = new DoubleTipDialog(this);
            doubleTipDialog.setTitleText("解锁次数超过限制");
            doubleTipDialog.setTipText("请重新登录");
            doubleTipDialog.setListener(new DoubleTipDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    relogin();
                    OneKeyLoginManager.getInstance().login(AppLockActivity.this);
                }

                @Override
                public void cancel() {
                    relogin();
                    finish();
                }
            });
        }

        if (doubleTipDialog.isShowing()) {
            return;
        }

        doubleTipDialog.show();
    }
}
