package com.landavik.lanjingyu.activity;

import app.api.ApiService;
import app.login.NimLoginHelper;
import app.push.OneKeyLoginManager;

import network.ApiCallback;

import android.os.Bundle;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.exception.ForestException;

import io.reactivex.disposables.Disposable;

/**
 * 注销账号: states what deleting the account gives up and, once confirmed, asks the server to
 * delete it. The local session is cleared as on logout and the user is taken to the login flow,
 * whether or not the request succeeded.
 */
public class LogoutActivity extends BaseActivity {

    public TextView mTxtTitle;
    public TextView mTvContent;
    public boolean requesting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        mTxtTitle = findViewById(R.id.txt_title);
        mTvContent = findViewById(R.id.tv_content);
        mTxtTitle.setText("注销账号");
        mTvContent.setText("注销后，您将无法登录、使用该账号，"
                + "也无法找回或处置该账号中及账号相关的任何内容、信息或资产（包括但不限于："
                + "1.您的会员服务时长将被清零，"
                + "2.声币将被清空，"
                + "3.其它所有权益与信息也将被一并清除等等），"
                + "您的注销行为将视为您自愿、主动放弃包括前述的所有内容、信息和资产，还请确认！");
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> requestLogoff());
    }

    public final void requestLogoff() {
        // A second tap while the request runs is ignored.
        if (requesting) {
            return;
        }
        requesting = true;
        showLoading("");
        Disposable request = ApiService.getInstance().logoffAccount()
                .doOnNext(SettingActivity::exitToLogin)
                .subscribe(o -> logoutNormally(), new ApiCallback("/c3/kzpi/vmmrkho-urd-rko") {
                    @Override
                    public void onError(ForestException exception) {
                        logoutNormally();
                    }
                });
        disposable.add(request);
    }

    /**
     * Same steps as SettingActivity: leave the IM session, drop Glide's memory cache, start the
     * one-key login and finish the other screens.
     */
    public final void logoutNormally() {
        hideLoading();
        NimLoginHelper.logoutNim();
        Glide.get(App.getInstance()).clearMemory();
        OneKeyLoginManager.getInstance().login(this);
        App.finishOtherActivities(this, LogoutActivity.class);
    }
}
