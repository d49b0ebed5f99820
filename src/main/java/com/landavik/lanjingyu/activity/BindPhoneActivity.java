/*
 * Runs a screen where the user binds a phone number by entering it, requesting an SMS code and
 * confirming both. The integer extra "type" (default 1) picks which analytics event ids every
 * touch, click and text change reports, and where the user goes after a successful bind. A
 * send-code click validates the number and calls sendVerifyCode, which disables the send label; on
 * success SendCodeConsumer starts a 60-step countdown whose CountdownConsumer rewrites the label
 * and re-enables it at 0. A confirm click validates both fields and calls bindPhone, whose result
 * reaches LoginSuccessConsumer. All subscriptions go into the inherited disposable container, and
 * the consumers reach the screen only through weak references.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;
import app.api.ApiService;
import app.callback2.SimpleTextWatcher;
import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Registered as the touch listener of both input fields in initListeners, so a tap on either
 * reaches onTouch only for analytics.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(2131296814)
    public ImageView mIvImage;
    @BindView(2131297880)
    public TextView txt_title;
    @BindView(R.id.tv_send_sms)
    public TextView mTvSendSms;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    public EditText mEtVerifyCode;

    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.layout)
    public FrameLayout layout;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.confirm)
    public Button mBtConfirm;


    /**
     * Set once in onCreate from the intent; the values 1, 2 and 3 select event ids and navigation,
     * and any other value skips every analytics branch and takes the non-type-2 paths.
     */
    public int type;
    /**
     * Passed to loginBySmsCode when binding; for type 2 it also carries the value that onCreate
     * clears from the store until LoginSuccessConsumer writes it back.
     */
    public long uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        txt_title.setText(R.string.agent_bind_phone);
        type = getIntent().getIntExtra("type", 1);
        // Returning false from the keyboard helper lets the touch still reach the content layout's
        // normal handling after the keyboard is hidden.
        mLlContent.setOnTouchListener((view, event) -> hideKeyboard(view, event));
        // This read must come before the type 2 branch clears the stored value, or a first launch
        // would load 0 into the field.
        uid = savedInstanceState != null
                ? savedInstanceState.getLong("uid", 0L)
                : PrefsStore.getLong2("uid", 0L);
        switch (type) {
            case 1:
                UmengAnalytics.reportSimpleEvent("绑定手机号页", 1451);
                break;
            case 2:
                // Only the field keeps the uid from here on; a failed or abandoned bind leaves the
                // stored value at 0.
                PrefsStore.putLong2("uid", 0L);
                UmengAnalytics.reportSimpleEvent("绑定手机号页", 1401);
                break;
            case 3:
                mBtConfirm.setText("确定");
                UmengAnalytics.reportSimpleEvent("绑定手机号页", 1421);
                break;
            default:
                break;
        }
        //添加layout大小发生改变监听器
        layout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        initListeners();
    }

    /**
     * Runs on every layout pass of the container, such as when the keyboard resizes the window,
     * scrolling to the bottom and returning focus to whichever field held it.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View mChildOfContent = layout.findFocus();
            scrollView.fullScroll(View.FOCUS_DOWN);//滚动到底部
            if (mChildOfContent != null && mChildOfContent instanceof EditText) {
                //获取焦点
                mChildOfContent.requestFocus();
            }
        }
    };


    @Override
    public void initImmersionBar() {
        final ImmersionBar mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)//解决状态栏和布局重叠问题
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)  //设置键盘模式
                .statusBarDarkFont(true)
                .navigationBarEnable(false);
        mImmersionBar.init();
    }


    /**
     * The flag 0 hides the keyboard with no extra conditions; the method returns false so the
     * touch is not consumed.
     */
    private boolean hideKeyboard(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    public final void initListeners() {
        mEtPhone.setOnTouchListener(this);
        mEtVerifyCode.setOnTouchListener(this);
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Eleven is the length validatePhone accepts, so the event fires once the number
                // looks complete, and again on each later edit while the text stays at 11 or more
                // characters; the typed text is sent under the key "phone".
                if (s.toString().length() >= 11) {
                    TreeMap<String, Object> eventMap = new TreeMap<>();
                    eventMap.put("phone", s.toString());
                    switch (type) {
                        case 1:
                            UmengAnalytics.sendEvent("绑定手机号-输入手机号", 1453, eventMap);
                            break;
                        case 2:
                            UmengAnalytics.sendEvent("绑定手机号-输入手机号", 1403, eventMap);
                            break;
                        case 3:
                            UmengAnalytics.sendEvent("绑定手机号-输入手机号", 1423, eventMap);
                            break;
                        default:
                            break;
                        }
                    }

            }
        });

        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Six matches the code length validateCode accepts; like the phone watcher, it
                // reports again on every change while the length stays at 6 or more.
                if (s.toString().length() >= 6) {
                    switch (type) {
                        case 1:
                            UmengAnalytics.reportSimpleEvent("绑定手机号-输入验证码", 1456);
                            break;
                        case 2:
                            UmengAnalytics.reportSimpleEvent("绑定手机号-输入验证码", 1406);
                            break;
                        case 3:
                            UmengAnalytics.reportSimpleEvent("绑定手机号-输入验证码", 1426);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN is counted, so a tap reports once rather than on every move; returning
        // false lets the field still take focus and place the cursor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.et_phone:
                    switch (type) {
                        case 1:
                            UmengAnalytics.reportSimpleEvent("绑定手机号-点击手机号输入框", 1452);
                            break;
                        case 2:
                            UmengAnalytics.reportSimpleEvent("绑定手机号-点击手机号输入框", 1402);
                            break;
                        case 3:
                            UmengAnalytics.reportSimpleEvent("绑定手机号-点击手机号输入框", 1422);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.et_verify_code:
                    switch (type) {
                        case 1:
                            UmengAnalytics.reportSimpleEvent("绑定手机号-点击验证码输入框", 1455);
                            break;
                         case 2:
                             UmengAnalytics.reportSimpleEvent("绑定手机号-点击验证码输入框", 1405);
                             break;
                         case 3:
                             UmengAnalytics.reportSimpleEvent("绑定手机号-点击验证码输入框", 1425);
                             break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Dispatches on the clicked view's id; ids that match no case fall through to default and do
     * nothing.
     */
    @OnClick({2131296814, 2131296490, 2131297802})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_send_sms:
                // The send-code event is reported before validation, so it is counted even when
                // the number is rejected.
                switch (type) {
                    case 1:
                        UmengAnalytics.reportEntryEventNoBuid("绑定手机号-获取验证码", 1454, type);
                        break;
                    case 2:
                        UmengAnalytics.reportEntryEventNoBuid("绑定手机号-获取验证码", 1404, type);
                        break;
                    case 3:
                        UmengAnalytics.reportEntryEventNoBuid("绑定手机号-获取验证码", 1424, type);
                        break;
                    default:
                        break;
                }
                String phone = mEtPhone.getText().toString();
                // validatePhone shows its own toast on failure, so nothing more is needed when it
                // returns false.
                if (validatePhone(phone)) {
                    sendVerifyCode(phone);
                }
                break;
            case R.id.confirm:
                switch (type) {
                    case 1:
                        UmengAnalytics.reportEntryEventNoBuid("用户详情-绑定手机号-绑定", 1457, type);
                        break;
                    case 2:
                        UmengAnalytics.reportEntryEventNoBuid("微信注册-绑定手机号-立即绑定", 1407, type);
                        break;
                    case 3:
                        UmengAnalytics.reportEntryEventNoBuid("个人中心-绑定手机号-绑定", 1427, type);
                        break;
                    default:
                        break;
                }
                String mobile = mEtPhone.getText().toString();
                String code = mEtVerifyCode.getText().toString();
                // With the short-circuit, a bad phone number stops before the code is checked, so
                // only one toast appears.
                if (validatePhone(mobile) && validateCode(code)) {
                    bindPhone(mobile, code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        switch (type) {
            case 1:
                UmengAnalytics.reportSimpleEvent("用户详情-绑定手机号-返回", 1460);
                break;
            case 2:
                UmengAnalytics.reportSimpleEvent("微信登录-绑定手机号-返回", 1410);
                break;
            case 3:
                UmengAnalytics.reportSimpleEvent("个人中心-绑定手机号-绑定-绑定手机号-返回", 1430);
                break;
            default:
                break;
        }

        // The event is reported first; the back-arrow click also comes through here, so both paths
        // report it.
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a recreated screen still has the uid that type 2 cleared from the store.
        outState.putLong("uid", uid);
    }

    @Override
    public void onDestroy() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        // Cleared after removal so the activity no longer holds the listener object.
        globalLayoutListener = null;
        super.onDestroy();
    }

    /**
     * Static and using the application context, so it works without an activity instance; the
     * pattern needs the whole string to be "1" plus exactly ten digits, for example "10000000000"
     * passes while "1000000000" (ten characters) fails.
     */
    public static boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showBottom(App.getInstance(), "请输入手机号");
            return false;
        }
        Pattern p = Pattern.compile("1[\\d]{10}");
        if (!p.matcher(phone).matches()) {
            ToastHelper.showBottom(App.getInstance(), "请填写正确的手机号");
            return false;
        }
        return true;
    }

    public final boolean validateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showBottom(App.getInstance(), "请输入验证码");
            return false;
        }
        // The whole string must be exactly six digits: "012345" passes, "12345" and "12345a" fail.
        Pattern p = Pattern.compile("[\\d]{6}");
        if (!p.matcher(code).matches()) {
            ToastHelper.showBottom(getApplicationContext(), "验证码错误");
            return false;
        }
        return true;
    }

    public final void bindPhone(String phone, String code) {

        // Dismissed either in onError below or by LoginSuccessConsumer; if the activity is gone
        // when success arrives, nothing dismisses it.
        showProgressDialog("绑定中...");
        Disposable disposable = ApiService.getInstance().loginBySmsCode(phone, code, uid)
                .subscribe(new LoginSuccessConsumer(this), new ApiCallback("/c3/kzpi/nwhx-grnwup") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String message = e.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = "绑定手机号失败";
                        }
                        ToastHelper.showBottom(App.getInstance(), message);
                    }
                });
        // Adding to the shared container ties the request to that container's lifetime.
        this.disposable.add(disposable);
    }

    public final void sendVerifyCode(String mobile) {

        showProgressDialog(null);
        // Re-enabled either by onError below or by CountdownConsumer when the countdown reaches 0.
        mTvSendSms.setEnabled(false);  // 禁用发送按钮，防止连续发送验证码
        Disposable disposable = ApiService.getInstance().sendSmsCode(mobile)
                .subscribe(new SendCodeConsumer(this), new ApiCallback("/c3/kzpi/zphx-zgz") {
                    @Override
                    public void onError(ForestException e) {
                        mTvSendSms.setEnabled(true);   // 返回错误时，重新设置可以发送状态
                        dismissProgressDialog();
                        String message = e.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = "发送验证码失败";
                        }
                        ToastHelper.showBottom(App.getInstance(), message);
                    }
                });
        this.disposable.add(disposable);
    }

    public final void startCountdown() {
        final int countdown = 60;
        // The interval emits 0, 1, 2 … one second apart, with the first value after one second;
        // take keeps 60 values, and observeOn moves delivery to the main thread so the consumer
        // may touch views.
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(countdown)
                .map(count -> toCountdown(count))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this), new ApiCallback("") {
                    @Override
                    public void onError(ForestException e) {
                        mTvSendSms.setEnabled(true);   // 返回错误时，重新设置可以发送状态
                    }
                });
        this.disposable.add(disposable);
    }

    // 已过秒数转换为剩余秒数
    public static Integer toCountdown(Long aLong) throws Exception {
        // Turns elapsed ticks into remaining seconds: tick 0 becomes 59 and tick 59 becomes 0, the
        // value CountdownConsumer treats as finished.
        return (int) (60 - aLong - 1);
    }

    /**
     * Holds the screen weakly so a pending request does not keep a destroyed activity alive; if it
     * has been collected, the success toast and countdown are skipped.
     */
    public static class SendCodeConsumer implements Consumer<ResultObject> {
        public WeakReference<BindPhoneActivity> activityRef;

        public SendCodeConsumer(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                ToastHelper.showBottom(App.getInstance(), "发送验证码成功");
                BindPhoneActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                activity.startCountdown();
            }
        }
    }

    /**
     * The success toast is shown before the activity check, so it still appears if the screen is
     * already gone.
     */
    public static class LoginSuccessConsumer implements Consumer<UserInfo> {
        public WeakReference<BindPhoneActivity> activityRef;

        public LoginSuccessConsumer(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo user) {
            ToastHelper.showBottom(App.getInstance(), "绑定手机成功");
            if (activityRef != null && activityRef.get() != null) {
                BindPhoneActivity activity = activityRef.get();
                int type = activity.type;
                switch (type) {
                    case 1:
                        UmengAnalytics.reportSimpleEvent("用户详情-绑定手机号-登录-成功", 1458);
                        break;
                    case 2:
                        // Restores the uid that onCreate removed from the store for type 2, now
                        // that the bind succeeded.
                        PrefsStore.putLong2("uid", activity.uid);
                        UmengAnalytics.reportSimpleEvent("微信注册-绑定手机号-登录-成功", 1408);
                        break;
                    case 3:
                        UmengAnalytics.reportSimpleEvent("个人中心-绑定手机号-登录-成功", 1428);
                        break;
                    default:
                        break;
                }
                activity.dismissProgressDialog();
                // The result is set before any navigation or finish so the caller receives
                // RESULT_OK.
                activity.setResult(RESULT_OK);
                // An incomplete profile (0) opens PerfectInfoActivity for every type; a complete
                // profile opens MainActivity for type 2 and otherwise just finishes back to the
                // caller.
                if (user.getIsComplete() == 0) {
                    activity.startActivity(new Intent(activity, PerfectInfoActivity.class));
                    App.finishOtherActivities(activity, MainActivity.class);
                } else {
                    if (activity.type == 2) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        App.finishOtherActivities(activity, MainActivity.class);
                    } else {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Receives remaining seconds from startCountdown: 42 shows "42s", and 0 restores the original
     * label and re-enables sending.
     */
    public static class CountdownConsumer implements Consumer<Integer> {
        public WeakReference<BindPhoneActivity> activityRef;

        public CountdownConsumer(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer counter) {
            BindPhoneActivity activity = activityRef.get();
            if (activity != null) {
                if (counter == 0) {
                    activity.mTvSendSms.setEnabled(true);
                    activity.mTvSendSms.setText("获取验证码");
                } else {
                    activity.mTvSendSms.setText(String.format(Locale.CHINESE, "%ds", counter));
                }
            }
        }
    }
}
