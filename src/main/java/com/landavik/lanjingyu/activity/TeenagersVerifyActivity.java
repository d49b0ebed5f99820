/*
 * Lets the signed-in user leave teenager mode by confirming an SMS code sent to the phone number
 * on their account. On creation it binds the views, wires up the six-character code input and
 * sends a code straight away if the stored number is valid. The get-code button sends the code
 * again. A successful send starts a 60-second countdown that keeps the button disabled and
 * relabels it each second. Once at least six characters are typed the code is submitted; success
 * clears the teenager-mode preference and opens the main screen. Every Rx subscription goes into
 * requestManager, and the static consumers hold the activity only through weak references.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.fourverify.MobileVerifyView6;

import java.lang.ref.WeakReference;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import app.api.ApiService;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TeenagersVerifyActivity extends BaseActivity {

    @BindView(R.id.mvv_verify_code)
    public MobileVerifyView6 mvvVerifyCode;
    @BindView(R.id.btn_get_code)
    public TextView btnGetCode;
    @BindView(R.id.tv_user_phone)
    public TextView tvUserPhone;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    /**
     * Pixel offset converted from 110 dp when the activity is constructed, used for every bottom
     * toast except the one shown when submitting the code fails.
     */
    public int toastYOffset = DisplayUtils.dp2px(110.0F);

    public UserInfo userInfo;
    /**
     * verifyCode and phoneNumber start empty rather than null, so when no user is found a get-code
     * tap shows the empty-number toast.
     */
    public String verifyCode = "";
    public String phoneNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the lines below touch mToolbar, mTxtTitle or the code
        // input; until then the @BindView fields are null.
        setContentView(R.layout.activity_teenagers_verify);
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("青少年模式简介");
        setupCodeInput();
        fillUserPhone();
    }

    /**
     * Falls back to the user stored under "uid" (default 0) when no current user is set. The
     * masked label is set before validation, so it appears even when no code is sent, provided the
     * account has at least seven characters. Example:
     * 13812345678 shows as +86138****5678.
     */
    public final void fillUserPhone() {
        userInfo = UserManager.getInstance().getCurrentUser();
        if (userInfo == null) {
            userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        }
        if (userInfo != null) {
            phoneNumber = userInfo.getAccount();
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (phoneNumber.length() >= 7) {
                    tvUserPhone.setText("已发送：+86" + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
                }
                // A number that fails the pattern stops here after its toast, so opening the
                // screen then sends nothing.
                if (!isValidPhone(phoneNumber)) {
                    return;
                }
                sendVerifyCode(phoneNumber);
            }
        }
    }

    @OnClick({R.id.iv_image, R.id.btn_get_code})
    public void onViewClicked(View view) {
        // Both bound ids arrive here. The back image behaves like the system back key, and the
        // get-code button resends to the number loaded in fillUserPhone.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_get_code:
                if (!isValidPhone(phoneNumber)) {
                    return;
                }
                sendVerifyCode(phoneNumber);
                break;
        }
    }

    /**
     * 手机号验证
     */
    public final boolean isValidPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.showBottomAt(getApplicationContext(), "手机号不能为空", toastYOffset);
            return false;
        } else {
            // matches() needs the whole string to fit, so only 11 digits starting with 1 pass. For
            // example, 13812345678 passes, while +8613812345678 and the 10-digit 1381234567 get
            // the second toast.
            String regex = "1[\\d]{10}";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(mobile);
            if (!m.matches()) {
                ToastHelper.showBottomAt(getApplicationContext(), "请填写正确的手机号", toastYOffset);
                return false;
            }
        }
        return true;
    }

    /**
     * 发送验证码
     */
    public final void sendVerifyCode(String phone) {
        // The button is disabled before the request so repeat taps cannot send again. It is
        // re-enabled by the error handler below or when the countdown reaches zero.
        btnGetCode.setEnabled(false);
        showProgressDialog("");
        // On success SendCodeConsumer starts the countdown and closes the dialog. On failure the
        // handler shows the server message, or a fixed text when the message is empty.
        Disposable disposable = ApiService.getInstance().sendResetSms(phone)
                .subscribe(new SendCodeConsumer(this),
                        new ApiCallback("/c3/urdwh/zphx-urdwh-mrxp") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                String msg = e.getMessage();
                                btnGetCode.setEnabled(true);
                                dismissProgressDialog();
                                ToastHelper.showBottomAt(App.getInstance(), TextUtils.isEmpty(msg) ? "发送验证码失败" : msg, toastYOffset);
                            }
                        });
        requestManager.add(disposable);
    }

    /**
     * Static, holding the activity weakly, so a pending send does not keep a finished activity
     * reachable. If the activity is gone, the result is ignored.
     */
    public static class SendCodeConsumer implements Consumer<ResultObject> {
        public WeakReference<TeenagersVerifyActivity> activityRef;

        public SendCodeConsumer(TeenagersVerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            if (activityRef != null && activityRef.get() != null) {
                // 更新timer
                activityRef.get().restartCountdown();
                activityRef.get().dismissProgressDialog();
                ToastHelper.showBottomAt(App.getInstance(), "发送成功", activityRef.get().toastYOffset);
            }

        }
    }

    /**
     * Receives the seconds left from restartCountdown. Zero re-enables the button with the active
     * background and white text; any other value shows the count with the inactive style.
     */
    public static class CountdownConsumer implements Consumer<Integer> {
        public WeakReference<TeenagersVerifyActivity> activityRef;

        public CountdownConsumer(TeenagersVerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer integer) {
            TeenagersVerifyActivity activity = activityRef.get();
            if (activity != null) {
                // The last value emitted is 0, so this branch runs once, at the end of a full
                // countdown.
                if (integer == 0) {
                    activity.btnGetCode.setEnabled(true);
                    activity.btnGetCode.setText("获取验证码(60)");
                    activity.btnGetCode.setBackgroundResource(R.drawable.shape_bg_btn_next_true);
                    activity.btnGetCode.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    activity.btnGetCode.setText("获取验证码(" + integer + ")");
                    activity.btnGetCode.setBackgroundResource(R.drawable.shape_bg_btn_next_false);
                    activity.btnGetCode.setTextColor(activity.getResources().getColor(R.color.color_AFAFAF));
                }
            }
        }
    }

    /**
     * 重新计时，发送验证码之后
     */
    public final void restartCountdown() {
        // interval emits 0, 1, 2 and so on, one second apart, and take(60) stops after 60 values.
        // The map turns these into 59 down to 0: the first tick (0) shows 59 after one second, and
        // the 60th tick (59) gives 0. observeOn moves delivery to the main thread because interval
        // emits on RxJava's computation scheduler and the consumer changes views.
        Disposable disposable = Observable.interval(1L, TimeUnit.SECONDS)
                .take(60L)
                .map(aLong -> (int) (60L - aLong - 1L))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this),
                        new ApiCallback(this, "") {
                            @Override
                            public void onError(ForestException e) {
                                btnGetCode.setEnabled(true);
                            }
                        });
        requestManager.add(disposable);
    }

    public final void setupCodeInput() {
        mvvVerifyCode.setTextWatcher(new MobileVerifyView6.InputListener() {
            @Override
            public void onInput(String text) {
                // Fires on every input event whose text has at least six characters, storing the
                // text and submitting it each time; shorter input is ignored.
                if (text.length() >= 6) {
                    verifyCode = text;
                    submitSmsCode(verifyCode);
                }
            }
        });
    }

    /**
     * Serves as the success consumer, so it must match Consumer.accept and may throw. It clears
     * the teenager-mode flag before starting MainActivity, then calls App.finishOtherActivities
     * with this activity and MainActivity.
     */
    private void onVerifySuccess(ResultObject object) throws Exception {
        dismissProgressDialog();
        PrefsStore.putBoolean2("is_teenagers_mode", false);
        startActivity(new Intent(this, MainActivity.class));
        App.finishOtherActivities(this, MainActivity.class);
    }

    public final void submitSmsCode(String smsCode) {
        showProgressDialog("");
        // The parameters go in a TreeMap ordered by String.compareTo, so keys stay in sorted
        // order.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("smsCode", smsCode);
        Disposable disposable = ApiService.getInstance().closeTeenagersMode(params)
                .subscribe(this::onVerifySuccess,
                        new ApiCallback("/c3/kzpi/zpo-vkor-ipquf") {
                            @Override
                            public void onError(ForestException e) {
                                // Failure only closes the dialog and shows a toast; verifyCode
                                // keeps the last submitted value and nothing else is reset.
                                dismissProgressDialog();
                                String msg = e.getMessage();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "设置失败，请重试！";
                                }
                                ToastHelper.showBottom(App.getInstance(), msg);
                            }
                        });
        requestManager.add(disposable);
    }
}
