/*
 * Lets the user turn teenager mode off by entering a four-character password and sending it to the
 * server. The MobileVerifyView listener stores the input in the password field, and enables the
 * verify button once four characters are present. A click then reaches submitPassword, which shows
 * a progress dialog and subscribes to closeTeenagersMode. On success, exitTeenagersMode clears the
 * stored flag and moves to MainActivity; on failure, the dialog is dismissed and an error toast
 * appears. The layout must be set and ButterKnife bound before initPasswordWatcher touches the
 * bound views.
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

public class CancelTeenagersPwdActivity extends BaseActivity {
    /**
     * Holds the last input of four or more characters and is not cleared when the input gets
     * shorter. The verify button is disabled in that state, so a click only submits a complete
     * entry.
     */
    public String password = "";

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.mvv_password)
    public MobileVerifyView mvvPassword;
    @BindView(R.id.btn_verify)
    public TextView btnVerify;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_teenagers_pwd);
        // Binding must come before any use of the @BindView fields, which stay null until this
        // call fills them.
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("关闭青少年模式");
        initPasswordWatcher();
        initData();
    }

    public final void initData() {
    }

    /**
     * One handler serves the back icon, the verify button and the row that opens
     * TeenagersVerifyActivity, choosing the branch by view id.
     */
    @OnClick({R.id.iv_image, R.id.btn_verify,R.id.ll_teenagers_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_verify:
               submitPassword(password);
                break;
            case R.id.ll_teenagers_verify:
                Intent intent=new Intent(CancelTeenagersPwdActivity.this,TeenagersVerifyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public final void initPasswordWatcher() {
        mvvPassword.setTextWatcher(new MobileVerifyView.InputListener() {
            @Override
            public void onInput(String str) {
                // Four characters is the threshold. For example, "123" leaves the button grey and
                // disabled, while "1234" enables it, turns its text white and stores the value.
                if (str.length() >= 4) {
                    btnVerify.setBackgroundResource(R.drawable.shape_bg_btn_next_true);
                    btnVerify.setEnabled(true);
                    btnVerify.setTextColor(getResources().getColor(R.color.white));
                    password = str;
                } else {
                    btnVerify.setBackgroundResource(R.drawable.shape_bg_btn_next_false);
                    btnVerify.setEnabled(false);
                    btnVerify.setTextColor(getResources().getColor(R.color.color_AFAFAF));
                }
            }
        });
    }

    /**
     * 提交密码
     */
    public final void submitPassword(String password) {
        // The dialog is dismissed on both outcomes: in exitTeenagersMode on success and in onError
        // on failure.
        showProgressDialog("");
        TreeMap<String, Object> params=new TreeMap<>();
        // The password is sent as the only entry of a sorted parameter map.
        params.put("password",password);
        Disposable disposable = ApiService.getInstance().closeTeenagersMode(params).subscribe(object -> {
            /*处理结果*/
            exitTeenagersMode(object);

        }, new ApiCallback("/c3/kzpi/zpo-vkor-ipquf") {
            @Override
            public void onError(ForestException e) {
                dismissProgressDialog();
                String errMsg = e.getMessage();
                // Falls back to a fixed retry message when the error carries no text.
                if(TextUtils.isEmpty(errMsg)){
                    errMsg="设置失败，请重试！";
                }
                ToastHelper.showBottom(App.getInstance(), errMsg);
            }
        });
        // The subscription is handed to the requestManager from BaseActivity, together with the
        // activity's other requests.
        requestManager.add(disposable);
    }

    /**
     * 退出青少年模式
     */
    private void exitTeenagersMode(ResultObject object) throws Exception {
        dismissProgressDialog();
        // The persisted teenager-mode flag is set to false before any navigation starts.
        PrefsStore.putBoolean2("is_teenagers_mode", false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Runs after the new MainActivity has been started, passing this activity and the
        // MainActivity class to App.finishOtherActivities.
        App.finishOtherActivities(CancelTeenagersPwdActivity.this, MainActivity.class);
    }
}
