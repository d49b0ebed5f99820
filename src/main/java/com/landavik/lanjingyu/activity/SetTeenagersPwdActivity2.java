/*
 * Confirms the teenager-mode password from the previous screen and, when both entries match, posts
 * it to the server. onCreate reads the first entry from the "teenagers_pwd" extra, and the input
 * listener records the second entry in confirmPassword. The next button compares the two entries
 * before calling submitPassword. A successful response records the teenager-mode flag and opens
 * TeenagersModeActivity; a failure shows the server's message or a default retry text.
 */
package com.landavik.lanjingyu.activity;

import app.util.ToastHelper;
import app.util.PrefsStore;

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
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.fourverify.MobileVerifyView;

import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import app.api.ApiService;

public class SetTeenagersPwdActivity2 extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.mvv_password)
    public MobileVerifyView mvvPassword;
    @BindView(R.id.btn_next)
    public TextView btnNext;

    /**
     * Filled from the launching intent in onCreate. It stays null if the activity starts without
     * an intent or without the "teenagers_pwd" extra.
     */
    public String firstPassword;
    public String confirmPassword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_teenagers_pwd2);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            firstPassword = intent.getStringExtra("teenagers_pwd");
        }

        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("确认密码");

        setupTextWatcher();
        setupViews();
    }

    public final void setupViews() {

    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // The check is exact string equality, so "1234" against "1243" shows the mismatch
                // toast and nothing is sent.
                if (!firstPassword.equals(confirmPassword)) {
                    ToastHelper.showBottom(this, "两次密码不一致！");
                    return;
                }
                // 提交服务器
                submitPassword(confirmPassword);
                break;
        }
    }

    public final void submitPassword(String confirmPassword) {
        // The progress dialog stays up until one of the two callbacks below dismisses it, whether
        // the request succeeds or fails.
        showProgressDialog("");
        // The parameters go in a TreeMap ordered by String.compareTo, so any added keys would
        // iterate alphabetically. Here it carries only "password".
        TreeMap<String, Object> ParamsMap = new TreeMap<>(String::compareTo);
        ParamsMap.put("password", confirmPassword);
        Disposable disposable = ApiService.getInstance().postPhotoMap(ParamsMap)
                .subscribe(this::onSetPasswordSuccess
                        , new ApiCallback("/c3/kzpi/zpo-vkor-ipquf") {
                    @Override
                    public void onError(ForestException e) {
                        // The dialog is dismissed before the toast is shown. When the exception
                        // has no message, the fixed retry text is used instead.
                        dismissProgressDialog();
                        String errMsg = e.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(errMsg) ? "保存失败，请重试！" : errMsg);
                    }
                });
        // The subscription is handed to requestManager, inherited from BaseActivity, rather than
        // being kept only in a local variable.
        requestManager.add(disposable);
    }

    private void onSetPasswordSuccess(ResultObject requestResult) throws Exception {
        dismissProgressDialog();
        ToastHelper.showBottom(App.getInstance(), "设置成功");
        // The flag is written only in the success path, so a failed request never sets it.
        PrefsStore.putBoolean2("is_teenagers_mode", true);

        Intent intent = new Intent(SetTeenagersPwdActivity2.this,
                TeenagersModeActivity.class);
        startActivity(intent);
        // After TeenagersModeActivity is started, this activity and that class are passed to
        // App.finishOtherActivities.
        App.finishOtherActivities(SetTeenagersPwdActivity2.this, TeenagersModeActivity.class);
    }


    public final void setupTextWatcher() {
        mvvPassword.setTextWatcher(new MobileVerifyView.InputListener() {
            @Override
            public void onInput(String msg) {
                // Uses the same threshold as the first screen: four or more characters enable next
                // and store the text in confirmPassword, and shorter input disables the button.
                if (msg.length() >= 4) {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_btn_next_true);
                    btnNext.setEnabled(true);
                    btnNext.setTextColor(getResources().getColor(R.color.white));
                    confirmPassword = msg;
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_btn_next_false);
                    btnNext.setEnabled(false);
                    btnNext.setTextColor(getResources().getColor(R.color.color_c2c2c2));
                }
            }
        });
    }
}
