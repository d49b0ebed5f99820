/*
 * Lets the user enter a withdrawal account, a real name and an ID-card number, and submits them
 * through ApiService.bindAccount. onCreate reads three Intent extras into the withdraw fields,
 * then fillInputFields copies any non-empty ones into the inputs. The confirm click validates the
 * inputs and calls submitBind. A successful response reaches BindResultConsumer, which holds the
 * activity only weakly and calls back through notifyBindSuccess to set RESULT_OK and finish.
 * Errors show the exception message, or a fixed text when the message is empty.
 */
package com.landavik.lanjingyu.activity;

import app.util.MessageUtils;
import app.util.ToastHelper;

import network.ApiCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

import io.reactivex.disposables.Disposable;

public class BindWithdrawActivity extends BaseActivity {

    @BindView(R.id.et_account)
    public EditText etAccount;

    @BindView(R.id.et_name)
    public EditText etName;

    @BindView(R.id.et_card_id)
    public EditText etCardId;

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    /**
     * These start as "" but onCreate overwrites them with getStringExtra results, which are null
     * when an extra is absent; fillInputFields handles both through TextUtils.isEmpty.
     */
    public String withdrawAccount = "";

    public String withdrawName = "";

    public String withdrawCardId = "";

    @Override
    public void initImmersionBar() {
        // The superclass setup runs first, then this screen applies its own settings: a
        // transparent status bar with dark icons, content not fitted to system windows, and
        // keyboard-aware layout.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_withdraw);
        // Binding must happen before mTxtTitle or the inputs are touched; until then those fields
        // are null.
        ButterKnife.bind(this);
        mTxtTitle.setText("绑定和实名认证");
        if (getIntent() != null) {
            withdrawAccount = getIntent().getStringExtra("withdraw_bind_account");
            withdrawName = getIntent().getStringExtra("withdraw_bind_name");
            withdrawCardId = getIntent().getStringExtra("withdraw_bind_card_id");
        }
        // This runs after the extras are read so prefilled values reach the inputs; any field
        // whose extra was missing or empty stays as the layout left it.
        fillInputFields();
    }

    @OnClick({R.id.iv_back, R.id.bt_bind_confirm})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_bind_confirm:
                String account = etAccount.getText().toString();
                String name = etName.getText().toString();
                String cardId = etCardId.getText().toString();
                // The checks run in a fixed order: account, then name, then card ID, then the ID
                // format. The first failure shows one toast and returns, so nothing is sent. A
                // value of only spaces is not empty to TextUtils.isEmpty and passes the first
                // three checks.
                if (TextUtils.isEmpty(account)) {
                    ToastHelper.showBottom(App.getInstance(), "请输入支付宝帐号");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.showBottom(App.getInstance(), "请输入收款人真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(cardId)) {
                    ToastHelper.showBottom(App.getInstance(), "请输入收款人身份证号");
                    return;
                }
                if (!MessageUtils.isValidIdCard(cardId)) {
                    ToastHelper.showBottom(App.getInstance(), "请输入正确的身份证号");
                    return;
                }
                // The text is sent exactly as typed, without trimming.
                submitBind(account, name, cardId);
                break;
        }
    }

    public final void fillInputFields() {
        if (!TextUtils.isEmpty(withdrawAccount)) {
            etAccount.setText(withdrawAccount);
        }
        if (!TextUtils.isEmpty(withdrawName)) {
            etName.setText(withdrawName);
        }
        if (!TextUtils.isEmpty(withdrawCardId)) {
            etCardId.setText(withdrawCardId);
        }
    }

    public final void submitBind(String account, String name, String cardId) {
        // The first callback handles the response. The ApiCallback handles errors: its onError
        // gets a ForestException and toasts its message, or the fixed failure text when the
        // message is null or empty.
        Disposable disposable = ApiService.getInstance().bindAccount(account, name, cardId)
                .subscribe(new BindResultConsumer(this, account, name, cardId),
                        new ApiCallback("/c3/kzpi/vuwqvf-vmmrkho") {
                            @Override
                            public void onError(ForestException e) {
                                String errorMessage = e.getMessage();
                                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(errorMessage) ? "绑定支付宝帐号失败" : errorMessage);
                            }
                        });
        // disposable is inherited from BaseActivity; the subscription is kept there with the
        // activity's other requests.
        this.disposable.add(disposable);
    }

    /**
     * The arguments are not read; the caller only receives RESULT_OK.
     */
    public final void onBindSuccess(String account, String name, String cardId) {
        setResult(RESULT_OK);
        finish();
    }

    // Business logic methods for InnerClass access
    public static void notifyBindSuccess(BindWithdrawActivity activity, String account, String name, String cardId) {
        activity.onBindSuccess(account, name, cardId);
    }

    /**
     * This is a static class holding a WeakReference, so a pending request does not keep a
     * finished activity reachable.
     */
    public static class BindResultConsumer implements Consumer<ResultObject> {

        public WeakReference<BindWithdrawActivity> activityRef;
        public String account;
        public String name;
        public String cardId;

        public BindResultConsumer(BindWithdrawActivity activity, String account, String name, String cardId) {
            activityRef = new WeakReference<>(activity);
            this.account = account;
            this.name = name;
            this.cardId = cardId;
        }

        @Override
        public void accept(ResultObject resultObject) {
            // If the activity has already been collected, the result is dropped entirely,
            // including the success toast.
            if (activityRef != null && activityRef.get() != null) {
                BindWithdrawActivity activity = activityRef.get();
                BindWithdrawActivity.notifyBindSuccess(activity, account, name, cardId);
                // The toast uses the application context, so it can still show after the activity
                // has just finished.
                ToastHelper.showBottom(App.getInstance(), "绑定支付宝帐号成功");
            }
        }
    }
}
