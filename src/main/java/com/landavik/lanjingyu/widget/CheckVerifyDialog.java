/*
 * A non-cancelable dialog that holds the user at a face-verification step. Pressing confirm
 * disables the button, fetches verification parameters from the server, hands them to the face
 * SDK, and the SDK reports back through onFinish, which sends the outcome to the server and then
 * either dismisses on success or switches the content to the failure state. The other button
 * dismisses and runs a local logout. Every network subscription is added to the caller's composite
 * disposable, so the caller decides when pending requests are cancelled.
 */
package com.landavik.lanjingyu.widget;

import app.push.OneKeyLoginManager;

import app.util.FileUtils2;
import app.util.ToastHelper;
import app.util.GesturePasswordManager;
import app.util.DisplayUtils;
import app.util.PrefsStore;

import app.login.NimLoginHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.respond.AuthFaceidBean;
import com.landavik.lanjingyu.exception.ForestException;

import app.analytics.UmengAnalytics;
import user.UserManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.api.ApiService;
import network.ApiCallback;

public class CheckVerifyDialog extends Dialog implements WbCloudFaceVerifyResultListener {
    public BaseActivity activity;
    /**
     * Owned by the caller; when null, subscriptions are not tracked and cannot be cancelled
     * together.
     */
    public CompositeDisposable listener;

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.confirm)
    public Button mConfirm;

    /**
     * Views are bound here, so showState and the click handler can use them right after
     * construction.
     */
    public CheckVerifyDialog(BaseActivity activity, CompositeDisposable listener) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.listener = listener;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_check_verify, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        // With both flags false, neither the back key nor an outside touch closes the dialog; only
        // dismiss() from code does.
        setCancelable(false);
        Window window = getWindow();
        // Without a window the width keeps the theme default.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dp2px(280.0F);
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Acts only while the owning activity is alive and the dialog is visible, so late calls
        // from network or SDK callbacks become no-ops.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!isShowing()) {
                // Every show resets the content to the verify prompt (state 1), even if the
                // failure state was last shown.
                showState(1);
                super.show();
            }
        }
    }

    @OnClick({R.id.confirm, R.id.tv_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_out:
                dismiss();
                logoutAndRestart();
                break;
            case R.id.confirm:
                // Disabled to block repeat taps while the request runs; it is enabled again on
                // request error, SDK login success or SDK login failure.
                mConfirm.setEnabled(false);
                requestFaceToken();
                break;
        }
    }


    @Override
    public void onFinish(WbFaceVerifyResult result) {
        if (result != null) {
            // A failed result whose error code is "41000" returns early: nothing is uploaded and
            // the dialog content is left as it is.
            if (!result.isSuccess() && "41000".equals(result.getError().getCode())) {
                return;
            }

            // Any other result, success or failure, is reported to the server before the UI
            // reacts.
            uploadResult(result);
            if (!result.isSuccess()) {
                if (result.getError() != null) {
                    ToastHelper.showBottom(activity, result.getError().getDesc());
                }
                showState(0);
            }
        } else {
            // A null result shows the failure state without any upload.
            showState(0);
        }
    }

    /**
     * Sends the SDK's sign, a success flag of 1 or 0, and the order number. A successful
     * verification dismisses the dialog whether the upload succeeds or fails, so an upload error
     * does not hold a verified user here.
     */
    public final void uploadResult(final WbFaceVerifyResult result) {
        Disposable disposable = ApiService.getInstance().submitFaceVerify(
                result.getSign(), (result.isSuccess() ? 1 : 0), result.getOrderNo())
                .subscribe(r -> handleVerifyResult(result, r), new ApiCallback("/c3/vkotphowmvop/rhpzpuj-mvuunvml") {
                    @Override
                    public void onError(ForestException e) {
                        if (result.isSuccess()) {
                            dismiss();
                            ToastHelper.showBottom(activity, "已成功认证");
                        }
                    }
                });
        if (listener != null) {
            listener.add(disposable);
        }
    }

    /**
     * The server response is not inspected; only the SDK's own success flag decides whether to
     * dismiss.
     */
    private void handleVerifyResult(WbFaceVerifyResult result,
                                    ResultObject resultObject) throws Exception {
        if (result.isSuccess()) {
            dismiss();
            ToastHelper.showBottom(activity, "已成功认证");
        }
    }

    /**
     * On success the returned bean goes straight to startFaceSdk; on error the failure state is
     * shown and confirm is re-enabled.
     */
    public final void requestFaceToken() {
        Disposable disposable = ApiService.getInstance().fetchFaceidByType(2).subscribe(bean -> {
            startFaceSdk(bean);
        }, new ApiCallback("/c3/vkotphowmvop/dpo-vkot-jvmpwx") {
            @Override
            public void onError(ForestException e) {
                showState(0);
                mConfirm.setEnabled(true);
            }
        });
        if (listener != null) {
            listener.add(disposable);
        }
    }

    /**
     * Clears local session data, starts the one-key login flow with this activity, then passes the
     * activity and its class to App.finishOtherActivities.
     */
    public final void logoutAndRestart() {
        UmengAnalytics.reportLogout();
        new GesturePasswordManager().clearPattern();
        UserManager.getInstance().clear();
        PrefsStore.clearUserData();
        FileUtils2.clearImageCache();
        NimLoginHelper.logoutNim();
        Glide.get(App.getInstance()).clearMemory();
        OneKeyLoginManager.getInstance().login(activity);
        App.finishOtherActivities(activity, activity.getClass());
    }

    /**
     * The SDK must finish initSdk (its login) before startWbFaceVerifySdk; the final result
     * arrives in onFinish because this dialog is passed as the result listener.
     */
    public final void startFaceSdk(AuthFaceidBean bean) {

        Bundle bundle = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(bean.faceId,
                bean.orderNo,
                bean.appId,
                bean.appVersion,
                bean.nonce,
                bean.userId,
                bean.sign,
                FaceVerifyStatus.Mode.GRADE,
                bean.licence);

        bundle.putSerializable("inputData", inputData);
        bundle.putString("colorMode", "black");
        bundle.putBoolean("videoUpload", true);
        bundle.putString("compareType", "idCard");


        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                // Re-enabled before the SDK starts, so confirm works again after the SDK returns.
                mConfirm.setEnabled(true);
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(CheckVerifyDialog.this.activity,
                        CheckVerifyDialog.this);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                mConfirm.setEnabled(true);
                showState(0);
            }
        });
    }

    /**
     * State 1 shows the verify prompt with the tip visible; any other value, in practice 0 from
     * the callers, shows the failure view with the tip hidden.
     */
    public void showState(int state) {
        if (state == 1) {
            // verify
            mIvIcon.setImageResource(R.mipmap.icon_verify_success);
            mTvTitle.setText("请进行面容识别");
            mTvContent.setText("为确保女士的真实度，与你的面容数据作对比通过后才可以正常使用探颜");
            mTvTip.setVisibility(View.VISIBLE);
            mConfirm.setText("刷脸登录");
        } else {
            // fail
            mIvIcon.setImageResource(R.mipmap.icon_verify_fail);
            mTvTitle.setText("很抱歉，认证失败了");
            // The failure message can be replaced by a stored preference under this key; otherwise
            // the built-in text is used.
            String text = PrefsStore.getString2("womanVerifyWx",  "通过数据对比，我们无法确认您是本人，可以重试看看，或者添加客服小助手微信（helpdesk01）处理");
           mTvContent.setText(text);
            mTvTip.setVisibility(View.GONE);
            mConfirm.setText("再试一次");
        }
    }
}
