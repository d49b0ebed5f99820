/*
 * Runs a login screen with two routes. The login button validates the phone and password and calls
 * the password API, while the WeChat button sends an auth request and waits for a broadcast
 * carrying a code for the WeChat API. Both requests share LoginCallback for success and
 * loginErrorHandler for failure, and both subscriptions join the inherited disposable container.
 * On success LoginCallback stores the LoginBean and saves the face-auth switch, then either
 * finishes login or first shows LoginVerifyDialog, whose positive result re-enters
 * onLoginFinished. onLoginFinished logs analytics and routes to phone binding, profile completion,
 * the invitation code screen or the main screen.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.AnalyticsEvents;

import app.analytics.UmengAnalytics;

import app.util.ToastHelper;
import app.util.DisplayUtils;
import app.util.PrefsStore;

import network.ApiCallback;

import app.login.NimLoginHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.LoginBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.ClearEditText;
import com.landavik.lanjingyu.widget.LoginVerifyDialog;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.regex.Pattern;

import app.callback2.SimpleTextWatcher;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

import app.push.PushInitializer;

import io.reactivex.disposables.Disposable;

public class PasswordLoginActivity extends BaseActivity implements OnKeyboardListener {
    @BindView(R.id.phone)
    public ClearEditText mPhone;
    @BindView(R.id.password)
    public EditText mPassword;
    @BindView(R.id.iv_eyes)
    public ImageView mIvEyes;
    @BindView(R.id.ll_wx)
    public LinearLayout mLlWx;
    /**
     * Starts false, which matches a hidden password. Each tap on the eye icon flips it.
     */
    public boolean isOpen;
    /**
     * Set by LoginCallback before onLoginFinished or showVerifyDialog reads it, so it stays null
     * until a login succeeds.
     */
    public LoginBean loginBean;
    /**
     * Written by loginWithPhone or loginWithWechatCode. onLoginFinished compares it with the
     * WeChat label to choose the analytics events and to decide whether phone binding is needed.
     */
    public String loginType;

    /**
     * Toast偏移量
     */
    public int toastOffsetPx = DisplayUtils.dp2px(110.0F);

    /**
     * 接收微信授权结果
     */
    public BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself on its first delivery, so each WeChat button tap has
            // to register it again, as onClick does.
            if (wechatReceiver != null) {
                unregisterReceiver(wechatReceiver);
            }
            String code = intent.getStringExtra("code");
            // An empty or absent code ends the wait by dismissing the progress dialog. A present
            // code starts the WeChat login.
            if (TextUtils.isEmpty(code)) {
                dismissProgressDialog();
            } else {
                invokeWechatLogin(PasswordLoginActivity.this, code);
            }
        }
    };

    /**
     * Shared error consumer for both login requests. A null or empty exception message falls back
     * to a generic failure toast.
     */
    public ApiCallback loginErrorHandler = new ApiCallback("/c3/urdwh/grnwup") {
        @Override
        public void onError(ForestException e) {
            dismissProgressDialog();
            String errorMsg = e.getMessage();
            ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(errorMsg) ? "登录失败" : errorMsg);
        }
    };

    /**
     * Static, and it holds the activity only through a WeakReference, so a slow response does not
     * keep a closed screen alive.
     */
    public static class LoginCallback implements Consumer<LoginBean> {
        public WeakReference<PasswordLoginActivity> activityRef;

        public LoginCallback(PasswordLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            // Analytics and the user-info update run before the activity check, so they happen
            // even if the screen is already gone.
            AnalyticsEvents.logLoginSuccess(loginBean.getUserInfo().getUid());

            UserInfo userInfo = loginBean.getUserInfo();
            // 更新登录用户信息
            NimLoginHelper.onUserInfoUpdated(userInfo);
            UmengAnalytics.reportLogin(userInfo.getUid());

            // 页面仍存在时才继续处理
            if (activityRef != null && activityRef.get() != null) {
                PasswordLoginActivity activity = activityRef.get();
                setLoginBean(activity, loginBean);
                // 初始化推送
                PushInitializer.initUmeng(activity);
                // 关闭LoadingDialog
                activity.dismissProgressDialog();
                // 存储isUserNeedFaceAuth
                PrefsStore.putInt2("isUserNeedFaceAuth", loginBean.getOneselfSwitch());

                // A switch value of 0 goes straight to onLoginFinished. Any other value shows the
                // verification dialog, and login resumes only when that dialog reports success.
                if (loginBean.getOneselfSwitch() == 0) {
                    invokeLoginFinished(activity);
                } else {
                    // 展示验证弹框
                    activity.showVerifyDialog();
                }
            }
        }
    }

    /**
     * Reached only from openBindPhoneDelayed, when a WeChat login returns an empty account value.
     */
    private void goToBindPhone(){
        Intent i=new Intent(this, BindPhoneActivity.class);
        i.putExtra("type", 2);
        startActivity(i);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(19)
                .setOnKeyboardListener(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
    }




    /**
     * One handler serves every bound click. The raw numeric id below shares a branch with
     * tv_codeLogin and has to match the number used in the binding class.
     */
    @OnClick({R.id.iv_clear, R.id.login,R.id.tv_codeLogin,R.id.iv_eyes,2131296765,R.id.ll_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // 清除密码
                mPassword.setText("");
                break;
            case R.id.login:
                /*密码登录*/
                UmengAnalytics.reportEntryEventNoBuid("登录页按钮",104,0);
                // Spaces are stripped because formatPhoneInput inserts them. For example, "123
                // 4567 8901" becomes "12345678901" before validation.
                String phone = mPhone.getText().toString().replace(" ", "");
                String password = mPassword.getText().toString();

                // The phone is checked first, so a tap shows at most one toast, and no request or
                // progress dialog starts when either check fails.
                if (!validatePhone(phone)) {
                    return;
                }
                if (!validatePassword(password)) {
                    return;
                }
                loginWithPhone(phone, password);
                break;
            case 2131296765:
            case R.id.tv_codeLogin:
                /*验证码登录*/
                onBackPressed();
                break;
            case R.id.iv_eyes:
                /*显示隐藏密码*/
                isOpen = !isOpen;
                if (isOpen){
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvEyes.setImageResource(R.mipmap.open_eyes);
                }else {
                    mIvEyes.setImageResource(R.mipmap.close_eyes);
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation change.
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.ll_wx:
                /*微信登陆*/
                UmengAnalytics.reportUmengSimpleEvent(this, "wechat_login");
                UmengAnalytics.reportSimpleEvent("微信登录",1308);
                //判断设备是否安装了微信
                boolean isInstall = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled();
                if (!isInstall) {
                    ToastHelper.showBottomAt(this, "您还未安装微信，无法使用微信登录！", toastOffsetPx);
                    return;
                }
                //微信登录的广播注册
                IntentFilter filter = new IntentFilter();
                filter.addAction(".activity.LoginActivity.Wechat");
                // Registering before sendWechatAuth means the result broadcast has a listener
                // waiting. RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
                registerReceiver(wechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                sendWechatAuth();
                break;
        }
    }



    public final boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastHelper.showBottom(getApplicationContext(), "密码不能为空");
            return false;
        }
        // Any length outside 6 to 16 is rejected locally with the same text as a wrong password.
        // For example, a 5-character entry never reaches the server.
        if (password.length() < 6 || password.length() > 16) {
            ToastHelper.showBottom(getApplicationContext(), "密码错误");
            return false;
        }

        return true;
    }
    public final boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showBottom(getApplicationContext(), "手机号不能为空");
            return false;
        }
        // matches() must cover the whole string: a 1 followed by exactly ten digits. So
        // "12345678901" passes, while a 12-digit string or one containing a space fails.
        if (!Pattern.compile("1[\\d]{10}").matcher(phone).matches()) {
            ToastHelper.showBottom(getApplicationContext(), "请填写正确的手机号");
            return false;
        }

        return true;
    }

    /**
     * Reached through invokeWechatLogin from the receiver. The subscription joins the same
     * container used by password login and the verify dialog.
     */
    public final void loginWithWechatCode(String code) {
        loginType = "微信登录";
        // 微信授权登录
        Disposable disposable = ApiService.getInstance().loginByWechat(code, null, 0)
                .subscribe(new LoginCallback(this), loginErrorHandler);
        this.disposable.add(disposable);
    }

    public final void loginWithPhone(String phone, String password) {
        // The dialog opened here is closed by LoginCallback on success or by loginErrorHandler on
        // failure.
        showProgressDialog("登录中");

        //手机号登录
        loginType = "手机号登录";

        Disposable disposable = ApiService.getInstance().loginByPassword(phone, password)
                .subscribe(new LoginCallback(this), loginErrorHandler);
        this.disposable.add(disposable);
    }

    public final void sendWechatAuth() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each request gets a fresh random state string.
        req.state = UUID.randomUUID().toString();
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    /**
     * 获取焦点并弹出键盘
     */
    public final void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus and the soft keyboard are requested only when the input method service is
        // available.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * These static forwarders let LoginCallback, the receiver and the text watcher reach instance
     * members through an explicit activity argument.
     */
    public static void invokeWechatLogin(PasswordLoginActivity activity, String code) {
        activity.loginWithWechatCode(code);
    }

    public static LoginBean setLoginBean(PasswordLoginActivity loginActivity, LoginBean loginBean) {
        loginActivity.loginBean = loginBean;
        return loginActivity.loginBean;
    }

    public static void invokeFormatPhone(PasswordLoginActivity loginActivity, String phone) {
        loginActivity.formatPhoneInput(phone);
    }

    public static void invokeFocusAndShowKeyboard(PasswordLoginActivity loginActivity, EditText editText) {
        loginActivity.focusAndShowKeyboard(editText);
    }

    public static void invokeLoginFinished(PasswordLoginActivity loginActivity) {
        loginActivity.onLoginFinished();
    }

    public static BroadcastReceiver getWechatReceiver(PasswordLoginActivity loginActivity) {
        return loginActivity.wechatReceiver;
    }

    /**
     * 将手机号格式化为 3-4-4 分段
     */
    public final void formatPhoneInput(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // Existing spaces are removed first, so reformatting gives the same result. Both "1234 5"
        // and "12345" become "123 45".
        String noSpacePhone = phone.replace(" ", "");

        StringBuilder formatBuilder = new StringBuilder(noSpacePhone);

        // Eight or more digits get two gaps, at index 3 and then at index 8, which counts the
        // first space. For example, "12345678901" becomes "123 4567 8901". Three to seven digits
        // get only the first gap, so "123" becomes "123 ".
        if (formatBuilder.length() >= 8) {
            formatBuilder.insert(3, " ");
            formatBuilder.insert(8, " ");
        } else if (formatBuilder.length() >= 3) {
            formatBuilder.insert(3, " ");
        }

        String formattedPhone = formatBuilder.toString();

        // Text that is already formatted causes no setText. The selection guard keeps the cursor
        // index within the field's current length.
        if (!formattedPhone.equals(phone)) {
            mPhone.setText(formattedPhone);
            if (mPhone.getText().toString().length() >= formattedPhone.length()) {
                mPhone.setSelection(formattedPhone.length());
            }
        }
    }

    public final void onLoginFinished() {
        // WeChat logins report their own success events. Every other login is reported as a phone
        // login.
        if ("微信登录".equals(loginType)) {
            UmengAnalytics.reportUmengSimpleEvent(this, "wechat_code_login_success");
            UmengAnalytics.reportSimpleEvent("微信登录成功",1309);
        } else {
            // 登陆类型及登陆入口
            UmengAnalytics.reportLoginType(this, "手机号登录");
        }
        UmengAnalytics.reportUmengSimpleEvent(this, "login_success");

        // A WeChat user with an empty account value is sent to phone binding. All other cases go
        // through handleLoginSuccess, which reads loginBean.
        if ("微信登录".equals(loginType) && TextUtils.isEmpty(loginBean.getUserInfo().getAccount())) {
            openBindPhoneDelayed();
        } else {
            handleLoginSuccess(loginBean);
        }
        UmengAnalytics.reportLoginType(this, loginType);
    }

    /**
     * 延迟跳转至绑定手机页面
     */
    public final void openBindPhoneDelayed() {
        // Posts goToBindPhone to run 300 ms later on the calling thread's looper.
        new Handler().postDelayed(() -> {
            goToBindPhone();
        }, 300);
    }

    /**
     * 处理登录成功后的跳转逻辑
     */
    public final void handleLoginSuccess(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();

        // Checked in order: an incomplete profile wins over a missing invitation code, and the
        // main screen opens only when both flags are non-zero.
        if (userInfo.getIsComplete() == 0) {
            PerfectInfoActivity.start3(this);
        } else if (userInfo.getIsVerifyCode() == 0) {
            InvitationCodeActivity.Companion.start(this);
            ToastHelper.showBottom(this, "上次注册未完成，请继续");
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        // Runs in every branch, after the next screen has been started.
        App.finishOtherActivities(this, MainActivity.class);
    }

    public LoginVerifyDialog verifyDialog;

    public void showVerifyDialog() {
        // Created once and reused. Each show refreshes the token from the current loginBean.
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, disposable);
            verifyDialog.setResultCallback(result -> onVerifyConfirmed(result));
        }
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }

    /**
     * 验证弹框的结果回调，通过后继续登录流程
     */
    private void onVerifyConfirmed(boolean result) {
        // A false result leaves the dialog open and login paused. On success the stored flag is
        // reset to 0 before login continues.
        if (result) {
            verifyDialog.dismiss();
            PrefsStore.putInt2("isUserNeedFaceAuth", 0);
            onLoginFinished();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        ButterKnife.bind(this);

        // The optional phone extra fills the field before the watcher is attached, so the
        // prefilled value is not reformatted.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mPhone.setText(phone);
        }
        setupPhoneWatcher();

        focusAndShowKeyboard(mPassword);
    }

    public final void setupPhoneWatcher() {
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            public boolean userEdited = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 判断字符长度变化，1表示新增加进来一个字符，标记用户行为
                if(i2 == 1){
                    userEdited = true;
                }else{
                    userEdited = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 用户编辑时判断长度，大于等于13情况下，自动聚焦于密码输入框并弹出键盘
                if (userEdited && mPhone != null) {
                    String currentText = s.toString();
                    invokeFormatPhone(PasswordLoginActivity.this, currentText);
                    // 13 is the formatted length of an 11-digit number with its two spaces. For
                    // example, "123 4567 8901" moves focus to the password field.
                    if (currentText.length() >= 13) {
                        invokeFocusAndShowKeyboard(PasswordLoginActivity.this, mPassword);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the activity's window.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }
}
