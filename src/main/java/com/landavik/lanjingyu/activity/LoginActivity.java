/*
 * Drives phone-number and SMS-code login, from typing the number through routing the signed-in
 * user to the next screen. Fetching a code validates the number, sends the SMS request and then
 * runs a 60-second countdown on the fetch button. Logging in validates both fields, requires the
 * protocol to be accepted, then sends the login request, whose success consumer stores loginBean
 * and either finishes login or first shows a face-verification dialog. Every RxJava subscription
 * is added to requestManager, and the success consumers reach the activity only through weak
 * references. In debuggable builds, five rapid taps on the login button with invalid input open a
 * dialog for switching the API server.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import app.push.PushInitializer;

import app.util.DeviceUtil;
import app.util.ToastHelper;
import app.util.DisplayUtils;
import app.util.PrefsStore;

import network.ApiCallback;

import app.analytics.AnalyticsEvents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.LoginBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.UserFragment;
import com.landavik.lanjingyu.widget.ClearEditText;
import com.landavik.lanjingyu.widget.LoginVerifyDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PermissionTopTipDialog;
import com.landavik.lanjingyu.widget.ProtocolLayout;
import com.landavik.lanjingyu.widget.UserAgreementDialog2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.callback2.SimpleTextWatcher;
import app.callback2.CancelableProgress;

import app.api.ApiService;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {
    /**
     * Label of the login method; doCodeLogin sets it to the phone label, and onLoginSuccess
     * compares it with the '微信登录' label to pick analytics events and routing.
     */
    public String loginType;
    @BindView(R.id.phone)
    public ClearEditText mPhone;
    @BindView(R.id.verification_code)
    public EditText verificationCode;
    @BindView(R.id.fetch_code)
    public TextView mFetchCode;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.layout_loginProtocol)
    @SuppressLint("NonConstantResourceId")
    public ProtocolLayout mFlLoginProtocol;
    /**
     * Timestamps of the last five qualifying taps, oldest first, shifted by onSecretTap; zero
     * means no tap recorded yet.
     */
    public long[] clickTimes = new long[5];
    /**
     * Response of the last successful login; null until LoginSuccessConsumer assigns it, so
     * onLoginSuccess and showLoginVerify must only run after that.
     */
    public LoginBean loginBean;

    /**
     * Bottom offset in pixels for every toast on this screen, converted from 110dp once when the
     * activity is constructed.
     */
    public int toastMargin = DisplayUtils.dp2px(110.0F);
    public String apiPath = "";
    /**
     * Created once by showLoginVerify and reused for later attempts; onDestroy dismisses it.
     */
    public LoginVerifyDialog verifyDialog;
    public Dialog serverDialog;
    public UserAgreementDialog2 agreementDialog;

    public PermissionTopTipDialog permissionTipDialog = null;

    /**
     * 沉浸式状态栏设置
     */
    @Override
    public void initImmersionBar() {
        // The soft-input mode combines adjust-resize with always-hidden, so the keyboard stays
        // closed when the screen opens and the layout shrinks when it does appear.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public final void showMessage(String msg) {
        showMessageDialog(msg, "");
    }

    /**
     * Does nothing when message is empty. When content is also given, the dialog shows it and the
     * confirm button reads '重新登录'; onCreate and onNewIntent call this with the 'msg' and 'content'
     * extras.
     */
    public final void showMessageDialog(String message, String content) {
        if (!TextUtils.isEmpty(message)) {
            MainDialog mainDialog = new MainDialog(this);
            mainDialog.showTitle(message);
            if (!TextUtils.isEmpty(content)) {
                mainDialog.showContent(content);
                mainDialog.setConfirmText("重新登录");
            }
            mainDialog.show();
        }
    }

    public final void navigateToBindPhoneDelayed() {
        // Opens BindPhoneActivity with type 2 after a 300 ms delay on a Handler of the current
        // thread.
        new Handler().postDelayed(this::jumpToBindPhone, 300L);
    }

    private void jumpToBindPhone() {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Requires loginBean to be set. A '微信登录' login whose user has an empty account goes to phone
     * binding; every other login goes through navigateAfterLogin. The login-type report is sent in
     * both cases.
     */
    public final void onLoginSuccess() {
        if ("微信登录".equals(loginType)) {
            UmengAnalytics.reportUmengSimpleEvent(this, "wechat_code_login_success");
            UmengAnalytics.reportSimpleEvent("微信登录成功", 1309);
        } else {
            UmengAnalytics.reportUmengSimpleEvent(this, "code_login_success");
            UmengAnalytics.reportSimpleEvent("验证码登录-登录成功", 1307);
        }
        UmengAnalytics.reportUmengSimpleEvent(this, "login_success");
        if ("微信登录".equals(loginType) && TextUtils.isEmpty(loginBean.getUserInfo().getAccount())) {
            navigateToBindPhoneDelayed();
        } else {
            navigateAfterLogin(loginBean);
        }
        UmengAnalytics.reportLoginType(this, loginType);
    }

    /**
     * Checks run in order: an incomplete profile wins over an unverified invitation code, and only
     * a user with both flags non-zero reaches MainActivity. finish() runs in every branch, so Back
     * does not return to the login screen.
     */
    public final void navigateAfterLogin(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();
        if (0 == userInfo.getIsComplete()) {
            PerfectInfoActivity.start3(this);
        } else if (0 == userInfo.getIsVerifyCode()) {
            InvitationCodeActivity.Companion.start(this);
            ToastHelper.showBottom(this, "上次注册未完成，请继续");
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @OnClick({2131296765, 2131297102, 2131296614, 2131297745})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fetch_code:
                UmengAnalytics.reportSimpleEvent("登录页面获取验证码", 1304);
                // Strips the spaces that formatPhoneNumber inserts, so '138 1234 5678' becomes
                // '13812345678' before validation.
                String phone = mPhone.getText().toString().replace(" ", "");
                if (!checkPhoneValid(phone)) {
                    return;
                }
                requestVerifyCode(phone);
                // Moves focus to the code field so the user can type the SMS code next.
                focusInputDelayed(this, verificationCode);
                break;
            case 2131296765:
                onBackPressed();
                break;
            case R.id.login:
                UmengAnalytics.reportSimpleEvent("验证码登录-立即登录", 1306);
                UmengAnalytics.reportUmengSimpleEvent(this, "code_login");
                phone = mPhone.getText().toString().replace(" ", "");
                String verifyCode = verificationCode.getText().toString();
                // Each check method shows its own toast on failure. Failed input instead counts
                // toward the hidden server-dialog gesture in onSecretTap.
                if (checkPhoneValid(phone) && checkVerifyCode(verifyCode)) {
                    // If the protocol is not yet accepted, the dialog's accept action sets it read
                    // and repeats this login with the current field values.
                    if (!mFlLoginProtocol.isRead()) {
                        showProtocolDialog();
                        return;
                    }
                    hideKeyboard(verificationCode);
                    doCodeLogin(phone, verifyCode);
                } else {
                    onSecretTap();
                }
                break;
            case R.id.tv_passwordLogin:
                Intent intent = new Intent(this, PasswordLoginActivity.class);
                // trim only removes outer whitespace, so a formatted number keeps its inner spaces
                // in the 'phone' extra.
                intent.putExtra("phone", mPhone.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    /**
     * Success goes to LoginSuccessConsumer and errors to loginSubscriber; the disposable joins
     * requestManager with the screen's other requests.
     */
    public final void doCodeLogin(String phone, String versifyCode) {
        showProgressDialog("登录中");
        apiPath = "/c3/urdwh/zgz";
        loginType = "手机号登录";
        final Disposable subscribe = ApiService.getInstance().loginByMobile(phone, versifyCode).subscribe(
                new LoginSuccessConsumer(this),
                loginSubscriber);
        requestManager.add(subscribe);
    }

    /**
     * Holds the activity weakly so a pending login request does not keep a finished screen alive.
     * The analytics reports still run when the activity is gone; the UI steps only run while it
     * exists.
     */
    public static class LoginSuccessConsumer implements Consumer<LoginBean> {
        public WeakReference<LoginActivity> activityRef;

        public LoginSuccessConsumer(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            UmengAnalytics.reportLogin(loginBean.getUserInfo().getUid());
            AnalyticsEvents.logLoginSuccess(loginBean.getUserInfo().getUid());
            if (activityRef != null && activityRef.get() != null) {
                LoginActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                PushInitializer.initUmeng(App.getInstance());
                activity.loginBean = loginBean;
                // Persists the face-auth switch. Zero completes login at once; any other value
                // shows the verification dialog first.
                PrefsStore.putInt2("isUserNeedFaceAuth", loginBean.getOneselfSwitch());
                if (0 == loginBean.getOneselfSwitch()) {
                    activity.onLoginSuccess();
                } else {
                    activity.showLoginVerify();
                }
            }
        }
    }

    /**
     * The dialog is built once, but the token is set on every call because each successful login
     * brings a new loginBean.
     */
    public void showLoginVerify() {
        if (null == verifyDialog) {
            verifyDialog = new LoginVerifyDialog(this, requestManager);
            verifyDialog.setResultCallback(this::onFaceAuthResult);
        }
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }

    /**
     * Only a true result proceeds; on false the dialog stays open. Clearing the stored flag to 0
     * records that verification passed.
     */
    private void onFaceAuthResult(boolean result) {
        if (result) {
            verifyDialog.dismiss();
            PrefsStore.putInt2("isUserNeedFaceAuth", 0);
            onLoginSuccess();
        }
    }

    public final void showProtocolDialog() {
        if (agreementDialog == null) {
            agreementDialog = new UserAgreementDialog2(this);
            // Only onProgress does anything. It acts as the accept action, ignores percent, marks
            // the protocol read and reruns login with the text currently in both fields.
            agreementDialog.setListener(new CancelableProgress() {
                @Override
                public void cancel() {
                }

                @Override
                public void onProgress(int percent) {
                    UmengAnalytics.reportSimpleEvent("验证码登录-同意协议并立即登录", 1306);
                    mFlLoginProtocol.setRead(true);
                    String phone = mPhone.getText().toString().replace(" ", "");
                    String verifyCode = verificationCode.getText().toString();
                    callDoCodeLogin(LoginActivity.this, phone, verifyCode);
                }

            });
        }
        agreementDialog.show();
    }


    /**
     * Runs only while the 'first_active' flag is unset or true. markFirstActiveDone clears it only
     * on success, so a failed request is retried on the next onCreate.
     */
    public final void checkFirstActive() {
        if (PrefsStore.getBoolean2("first_active", true)) {
            final String imei = DeviceUtil.getDeviceId();
            final Disposable subscribe = ApiService.getInstance().checkImei(imei)
                    .subscribe(LoginActivity::markFirstActiveDone, new ApiCallback("/c3/durnvu/vmowcp"));
            requestManager.add(subscribe);
        }
    }

    public static void markFirstActiveDone(ResultObject resultObject) throws Exception {
        PrefsStore.putBoolean2("first_active", false);
    }

    public final void bindInputListeners() {
        mPhone.setOnTouchListener(LoginActivity::onPhoneTouch);
        verificationCode.setOnTouchListener(LoginActivity::onCodeTouch);
        // userTyping is true only when a change inserts exactly one character. Deletions (after
        // 0), pastes, and the whole-text setText inside formatPhoneNumber (after is at least 4)
        // therefore skip reformatting, and the watcher does not recurse.
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            public boolean userTyping = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                userTyping = after == 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userTyping && mPhone != null) {
                    String phoneNumber = s.toString();
                    callFormatPhone(LoginActivity.this, phoneNumber);
                    // A formatted 11-digit number such as '138 1234 5678' is 13 characters long.
                    // That length triggers the event, which carries the digits without spaces.
                    if (phoneNumber.length() >= 13) {
                        TreeMap<String, Object> properties = new TreeMap<>();
                        properties.put("phone", phoneNumber.replace(" ", ""));
                        UmengAnalytics.sendEvent("登录页输入11位手机号码", 1303, properties);
                    }
                }
            }
        });
    }

    /**
     * Returns false so the touch still reaches the field's normal handling; only the first
     * touch-down of a gesture is reported.
     */
    public static boolean onPhoneTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UmengAnalytics.reportSimpleEvent("登录页-输入手机号码", 1302);
        }
        return false;
    }

    public static boolean onCodeTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UmengAnalytics.reportSimpleEvent("验证码框输入6位验证码", 1305);
        }
        return false;
    }

    /**
     * Empty input and malformed input get different toasts. The pattern with matches() needs
     * exactly 11 digits beginning with 1: '13812345678' passes, while a 10-digit number or one
     * starting with 2 fails.
     */
    public final boolean checkPhoneValid(String phone) {
        // 检查手机号的有效性
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showBottomAt(getApplicationContext(), "手机号不能为空", toastMargin);
            return false;
        } else {
            Pattern pattern = Pattern.compile("1[\\d]{10}");
            boolean check = pattern.matcher(phone).matches();
            if (!check) {
                ToastHelper.showBottomAt(getApplicationContext(), "请填写正确的手机号", toastMargin);
                return false;
            }
        }
        return true;
    }

    /**
     * Only emptiness is checked; length and digit content are left to the server.
     */
    public final boolean checkVerifyCode(String code) {
        // 检查验证码的有效性
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showBottomAt(getApplicationContext(), "验证码不能为空", toastMargin);
            return false;
        }
        return true;
    }

    /**
     * Error codes 11018 and 11015 show the server message in a MainDialog with only a title. Any
     * other error shows a toast with the message, or '登录失败' when the message is empty. The
     * progress dialog is closed first in every case.
     */
    public final ApiCallback loginSubscriber = new ApiCallback("") {
        @Override
        public void onError(ForestException e) {
            e.printStackTrace();
            dismissProgressDialog();
            if (e.getErrorCode() == 11018) {
                callShowMessage(LoginActivity.this, e.getMessage());
            } else if (e.getErrorCode() == 11015) {
                callShowMessage(LoginActivity.this, e.getMessage());
            } else {
                final String message = e.getMessage();
                ToastHelper.showBottomAt(App.getInstance(), TextUtils.isEmpty(message) ? "登录失败" : message, toastMargin);
            }
        }
    };

    /**
     * Makes the field focusable, then opens the keyboard after 500 ms.
     */
    public final void focusInputDelayed(Activity activity, EditText input) {
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.postDelayed(() -> showKeyboard(input), 500L);
    }

    /**
     * Focus is requested before showSoftInput, because the input method only opens for the focused
     * view.
     */
    public static void showKeyboard(EditText input) {
        InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            input.requestFocus();
            inputManager.showSoftInput(input, 0);
        }
    }

    /**
     * interval(1 s).take(60) emits 0 through 59, starting one second after subscribing. After
     * mapping, the button reads '59s' after the first second and reaches 0 at 60 s, when the
     * consumer restores it. If the stream errors, the button is re-enabled.
     */
    public final void startCountdown() {
        final Disposable subscribe = Observable.interval(1L, TimeUnit.SECONDS).take(60L)
                .map(LoginActivity::countdownValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchCountdownConsumer(this), new ApiCallback(this, "") {
                    @Override
                    public void onError(ForestException e) {
                        mFetchCode.setEnabled(true);
                    }
                });
        requestManager.add(subscribe);
    }

    /**
     * Turns the tick index into seconds left: 0 becomes 59, and 59 becomes 0.
     */
    public static Integer countdownValue(Long number) throws Exception {
        return (int) (60L - number - 1L);
    }

    /**
     * At 0 this re-enables the fetch button and restores its label; any other value shows as, for
     * example, '42s'. It does nothing once the activity has been collected.
     */
    public static class FetchCountdownConsumer implements Consumer<Integer> {
        public WeakReference<LoginActivity> activityRef;

        public FetchCountdownConsumer(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer integer) {
            LoginActivity activity = activityRef.get();
            if (activity != null) {
                if (0 == integer) {
                    activity.mFetchCode.setEnabled(true);
                    activity.mFetchCode.setText("获取验证码");
                } else {
                    activity.mFetchCode.setText(String.format(Locale.CHINESE, "%ds", (int) integer));
                }
            }
        }
    }

    /**
     * Disables the button before the request so repeated taps cannot send several SMS requests.
     * Only the error path re-enables it at once; on success the countdown keeps it disabled for 60
     * s.
     */
    public final void requestVerifyCode(String phone) {
        mFetchCode.setEnabled(false);
        showProgressDialog("");
        final Disposable subscribe = ApiService.getInstance().sendResetSms(phone).subscribe(
                new SendCodeConsumer(this),
                new ApiCallback("/c3/urdwh/zphx-urdwh-mrxp") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        final String message = e.getMessage();
                        mFetchCode.setEnabled(true);
                        dismissProgressDialog();
                        ToastHelper.showBottomAt(App.getInstance(), TextUtils.isEmpty(message) ? "发送验证码失败" : message, toastMargin);
                    }
                }
        );
        requestManager.add(subscribe);
    }

    /**
     * On success this starts the countdown, closes the progress dialog and toasts '发送成功', but only
     * while the activity still exists.
     */
    public static class SendCodeConsumer implements Consumer<ResultObject> {
        public WeakReference<LoginActivity> activityRef;

        public SendCodeConsumer(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            if (activityRef != null && activityRef.get() != null) {
                callStartCountdown(activityRef.get());
                activityRef.get().dismissProgressDialog();
                ToastHelper.showBottomAt(App.getInstance(), "发送成功", activityRef.get().toastMargin);
            }
        }
    }

    /**
     * Static forwarders let the static consumer classes and the anonymous listeners reach the
     * activity's methods and fields.
     */
    public static void callStartCountdown(LoginActivity activity) {
        activity.startCountdown();
    }

    public static void callOnLoginSuccess(LoginActivity activity) {
        activity.onLoginSuccess();
    }

    public static void callFormatPhone(LoginActivity activity, String phoneNumber) {
        activity.formatPhoneNumber(phoneNumber);
    }

    public static LoginBean setLoginBean(LoginActivity activity, LoginBean loginBean) {
        activity.loginBean = loginBean;
        return loginBean;
    }

    public static int getToastMargin(LoginActivity activity) {
        return activity.toastMargin;
    }

    public static void callShowMessage(LoginActivity activity, String msg) {
        activity.showMessage(msg);
    }

    public static void callDoCodeLogin(LoginActivity activity, String phone, String verifyCode) {
        activity.doCodeLogin(phone, verifyCode);
    }

    /**
     * Removes the spaces, then inserts them at index 3 and then index 8, which counts the first
     * inserted space. So '13812345678' becomes '138 12345678' and then '138 1234 5678', and '1381'
     * becomes '138 1'. Input shorter than 3 digits is left unchanged.
     */
    public final void formatPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        StringBuilder text = new StringBuilder(phoneNumber.replace(" ", ""));
        if (text.length() >= 8) {
            text.insert(3, " ");
            text.insert(8, " ");
        } else if (text.length() >= 3) {
            text.insert(3, " ");
        }
        // The text is replaced only when the formatting changed it. This avoids needless setText
        // calls and cursor jumps.
        if (!text.toString().equals(phoneNumber)) {
            mPhone.setText(text.toString());
            // 光标移到末尾
            if (mPhone.getText().toString().length() >= text.length()) {
                mPhone.setSelection(text.length());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before any code that touches the bound views below it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        checkFirstActive();
        showMessageDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
        mLlContent.setOnTouchListener(this::onContainerTouch);
        UmengAnalytics.reportUmengSimpleEvent(this, "login_view");
        UmengAnalytics.reportSimpleEvent("登录页-验证码登录", 1301);
        // Resets static state that other screens read, so it starts fresh when the login screen
        // opens.
        UserFragment.inviteShownFlag.set(true);
        bindInputListeners();
        MaleWalletActivity.lastEventCode = -1;
        App.getInstance().initOpenInstall();
    }

    @Override
    public void onDestroy() {
        // Dismisses the verification dialog so its window is not left attached to a destroyed
        // activity.
        super.onDestroy();
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // When an existing instance is reused, the new intent's message extras are shown here,
        // because onCreate does not run again.
        super.onNewIntent(intent);
        showMessageDialog(intent.getStringExtra("msg"), intent.getStringExtra("content"));
    }

    //隐藏软键盘
    private boolean onContainerTouch(View v, MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }

    /**
     * Works only in debuggable builds. Each call shifts the timestamps left and appends the
     * current time. The dialog opens only when the oldest of the last five taps is within 1500 ms
     * of now, for example five taps spread over 1.2 s. Until five taps are recorded, the oldest
     * slot stays 0 and the check returns early.
     */
    public final void onSecretTap() {
        if (!App.getInstance().isDebuggable()) {
            return;
        }
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] < SystemClock.uptimeMillis() - 1500) {
            return;
        }
        // Clears the timestamps so the next opening needs five fresh taps.
        Arrays.fill(clickTimes, 0);
        showServerDialog();
    }

    public void resetSession() {
        ApiService.getInstance().fetchGlobalConfig();
    }

    /**
     * The dialog is built once: full width, pinned to the bottom, and not closed by touches
     * outside it. The isShowing check stops a second show while it is open.
     */
    public final void showServerDialog() {
        if (null == serverDialog) {
            serverDialog = new Dialog(LoginActivity.this, R.style.CommonDialogTheme);
            View contentView = View.inflate(LoginActivity.this, R.layout.dialog_user_center_server, null);
            contentView.findViewById(R.id.server1).setOnClickListener(this::onServer1Clicked);
            contentView.findViewById(R.id.server2).setOnClickListener(this::onServer2Clicked);
            contentView.findViewById(R.id.server3).setOnClickListener(this::onServer3Clicked);
            contentView.findViewById(R.id.server4).setOnClickListener(this::onServer4Clicked);
            contentView.findViewById(R.id.server5).setOnClickListener(this::onServer5Clicked);
            contentView.findViewById(R.id.server6).setOnClickListener(this::onServer6Clicked);
            contentView.findViewById(R.id.confirm).setOnClickListener(v -> onConfirmServerClicked(contentView, v));
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(contentView);
            Window dialogWindow = serverDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -2);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }
        if (serverDialog.isShowing()) {
            return;
        }
        serverDialog.show();
    }

    /**
     * Each preset button passes its own visible label as the server value.
     */
    private void onServer1Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer2Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer3Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer4Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer5Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer6Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    /**
     * Uses whatever the user typed into the dialog's input field as the server.
     */
    private void onConfirmServerClicked(View container, View v) {
        EditText serverAddress = container.findViewById(R.id.input);
        switchServer(serverAddress.getText().toString());
    }

    /**
     * Sets the API server, then refreshes the global config through resetSession before confirming
     * with a toast and closing the dialog.
     */
    public final void switchServer(String server) {
        ApiService.getInstance().setServer(server);
        resetSession();
        ToastHelper.showBottomAt(App.getInstance(), "切换为" + server, toastMargin);
        serverDialog.dismiss();
    }

}
