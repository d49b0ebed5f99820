/*
 * Resets a password by phone number. The user requests an SMS code, then enters it with a new
 * password. The reset request is sent only after the phone, code and password pass local checks in
 * that order. Requesting a code disables the fetch button until the request fails or a 60-second
 * countdown, started from the code success callback, runs out. The success and tick callbacks are
 * static classes holding weak references, so they touch the activity only while it is still
 * reachable, and every subscription goes into the inherited compositeDisposable. A global layout
 * listener keeps the form scrolled to the bottom whenever the layout changes.
 */
package com.landavik.lanjingyu.activity;

import network.ApiCallback;
import app.api.ApiService;
import app.util.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.layout)
    public LinearLayout layout;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.verification_code)
    public EditText mVerificationCode;
    @BindView(R.id.fetch_code)
    public TextView mFetchCode;
    @BindView(R.id.password)
    public EditText mPassword;
    @BindView(R.id.iv_eyes)
    public ImageView mIvEyes;
    /**
     * Toggled by the eye icon; false means the password is masked.
     */
    public boolean passwordVisible;
    /**
     * Runs on every layout pass of the root, for example when the soft keyboard resizes the
     * window. Scrolling to the bottom keeps the lower fields and the button visible. fullScroll
     * can move focus, so the EditText that had focus before gets it back.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View focusView = layout.findFocus();
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            if (null != focusView && focusView instanceof EditText) {
                focusView.requestFocus();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        initView();
    }

    public final void initView() {
        // Touching the content area hides the soft keyboard. Returning false lets the touch carry
        // on to normal handling.
        mLlContent.setOnTouchListener((v, event) -> hideKeyboard(v, event));
        layout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before being nulled, so the view tree observer stops calling it
        // once the activity is destroyed.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;
        super.onDestroy();
    }

    private boolean hideKeyboard(View view, MotionEvent event) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }


    /**
     * 验证密码
     */
    public final boolean checkPassword(String password) {
        // Returns true when the password is invalid, after showing the reason, and false when it
        // passes. It fails if empty or if its length is outside 6 to 16 characters, so "abc" fails
        // and "abcdef" passes.
        if (TextUtils.isEmpty(password)) {
            ToastHelper.showBottom(getApplicationContext(), "密码不能为空");
            return true;
        }

        if (password.length() < 6 || password.length() > 16) {
            ToastHelper.showBottom(getApplicationContext(), "密码为6-16位字母或数字");
            return true;
        }
        return false;
    }

    /**
     * 验证手机号
     */
    public final boolean checkPhone(String phone) {
        // Returns true when invalid. The pattern must match the whole untrimmed string: a 1
        // followed by exactly ten digits. So "12345678901" passes, while "1234567890" (ten digits)
        // and the same number with a leading space fail.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showBottom(getApplicationContext(), "手机号不能为空");
            return true;
        }

        Pattern pattern = Pattern.compile("1[\\d]{10}");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            ToastHelper.showBottom(getApplicationContext(), "请填写正确的手机号");
            return true;
        }
        return false;
    }

    @OnClick({R.id.btn_reset, R.id.fetch_code, R.id.iv_eyes, R.id.iv_iamge})
    public void onViewClicked(View view) {
        // Each check shows its own toast and returns true on failure, and break stops the chain.
        // So at most one error appears per tap, and the request is sent only when all three checks
        // pass.
        switch (view.getId()) {
            case R.id.btn_reset:
                String phone = mPhone.getText().toString();
                if (checkPhone(phone)) {
                    break;
                }

                String verifyCode = mVerificationCode.getText().toString();
                if (checkVerificationCode(verifyCode)) {
                    break;
                }

                String password = mPassword.getText().toString();
                if (checkPassword(password)) {
                    break;
                }

                resetPassword(phone, verifyCode, password);
                break;
            case R.id.fetch_code:
                String phoneNum = mPhone.getText().toString();
                if (checkPhone(phoneNum)) {
                    break;
                }

                // Disabled before the request so repeated taps cannot start a second one. It is
                // enabled again by the error handler or when the countdown reaches 0.
                mFetchCode.setEnabled(false);
                fetchVerificationCode(phoneNum);
                break;
            case R.id.iv_eyes:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvEyes.setImageResource(R.mipmap.open_eyes);
                } else {
                    mIvEyes.setImageResource(R.mipmap.close_eyes);
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can reset the cursor, so it is moved back to
                // the end of the text.
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.iv_iamge:
                onBackPressed();
                break;
        }
    }

    public final void resetPassword(String phone, String verifyCode, String password) {
        // The success path never calls hideLoading; ResetSuccessConsumer finishes the activity
        // instead. The error path hides the loading and shows a fixed failure text, ignoring the
        // server message.
        showLoading("正在重置...");
        Disposable disposable = ApiService
                .getInstance()
                .resetPassword(phone, verifyCode, password)
                .subscribe(new ResetSuccessConsumer(this), new ApiCallback("/c3/urdwh/ipzpo-qbx") {
                    @Override
                    public void onError(ForestException exception) {
                        hideLoading();
                        ToastHelper.showBottom(App.getInstance(), "重置密码失败，请重试");
                    }
                });
        compositeDisposable.add(disposable);
    }

    public final void fetchVerificationCode(String phone) {
        showLoading(null);
        Disposable disposable = ApiService.getInstance().fetchVerificationCode(phone)
                .subscribe(new FetchCodeConsumer(this), new ApiCallback("/c3/urdwh/zphx-zgz") {
                    @Override
                    public void onError(ForestException exception) {
                        mFetchCode.setEnabled(true);
                        String smg = exception.getMessage();
                        hideLoading();
                        // Falls back to a fixed text when the error carries no message.
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(smg) ? "获取验证码失败" : smg);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * interval emits 0, 1, 2 and so on, once per second, and take(60) stops after 60 values. The
     * map turns tick n into 59 - n, so the first value (after one second) shows 59s and the last
     * shows 0. Values move to the main thread because interval emits on a background scheduler and
     * the button can only be updated on the UI thread.
     */
    public final void startCountdown() {
        // Counts down from 59 to 0, one tick per second
        Disposable disposable = Observable.interval(1L, TimeUnit.SECONDS).take(60L)
                .map(aLong -> (int) (60L - aLong - 1L))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this), new ApiCallback("") {
                    @Override
                    public void onError(ForestException exception) {
                        // Enabled again on error so the user is not left with a dead button.
                        mFetchCode.setEnabled(true);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 验证
     */
    public final boolean checkVerificationCode(String verifyCode) {
        // Returns true when invalid: empty, or not exactly six digits. "123456" passes, while
        // "12345" and "12345a" fail.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastHelper.showBottom(getApplicationContext(), "验证码不能为空");
            return true;
        }

        Pattern pattern = Pattern.compile("[\\d]{6}");
        Matcher matcher = pattern.matcher(verifyCode);
        if (!matcher.matches()) {
            ToastHelper.showBottom(getApplicationContext(), "验证码错误");
            return true;
        }
        return false;
    }

    /**
     * Holds the activity weakly so a pending request does not keep a closed screen in memory.
     */
    public static class FetchCodeConsumer implements Consumer<ResultObject> {
        public WeakReference<ResetPwdActivity> activityRef;

        public FetchCodeConsumer(ResetPwdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject objectc) {
            // A late response does nothing once the activity is gone. Otherwise the countdown
            // starts before the loading is hidden, and the server message is shown only when it is
            // non-empty.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            String msg = objectc.getMsg();
            triggerCountdown(activityRef.get());
            activityRef.get().hideLoading();

            if (TextUtils.isEmpty(msg)) {
                return;
            }

            ToastHelper.showBottom(App.getInstance(), msg);
        }
    }

    public static void triggerCountdown(ResetPwdActivity activity) {
        activity.startCountdown();
    }

    public static class CountdownConsumer implements Consumer<Integer> {
        public WeakReference<ResetPwdActivity> activityRef;

        public CountdownConsumer(ResetPwdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer objectc) {
            ResetPwdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // 0 is the last value the countdown emits, so only then is the button enabled and its
            // label restored. Any other value shows as seconds, for example 5 shows "5s".
            if (objectc == 0) {
                activity.mFetchCode.setEnabled(true);
                activity.mFetchCode.setText("获取验证码");
            } else {
                activity.mFetchCode.setText(String.format(Locale.CHINESE, "%ds", objectc));
            }
        }
    }

    public static class ResetSuccessConsumer implements Consumer<ResultObject> {
        public WeakReference<ResetPwdActivity> activityRef;

        public ResetSuccessConsumer(ResetPwdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject objectc) {
            // The success toast shows even if the activity is already gone, but finish is called
            // only while it is still reachable.
            ToastHelper.showBottom(App.getInstance(), "重置密码成功");
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }
}
