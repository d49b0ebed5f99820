/*
 * Runs a face-verification step inside a fixed-width modal dialog. Pressing confirm disables the
 * button and chains three asynchronous stages: fetch the SDK start parameters from ApiService with
 * the token, initialize the face SDK and start the scan, then post the scan's sign, success flag
 * and order number back to ApiService. The dialog is itself the SDK result listener, so a finished
 * scan arrives in onFinish, which triggers the submit. Failed stages and a settled submit
 * re-enable confirm, and both requests are added to the caller's CompositeDisposable so the caller
 * can cancel them.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.ToastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.respond.AuthFaceidBean;
import com.landavik.lanjingyu.exception.ForestException;

import app.api.ApiService;
import network.ApiCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public class LoginVerifyDialog extends Dialog implements WbCloudFaceVerifyResultListener {
    public Activity activity;
    //任务管理容器
    public CompositeDisposable taskHandler;
    /**
     * Sent with both the fetch and the submit request, so setToken must be called before confirm
     * is pressed or both requests are built with a null token.
     */
    public String token;
    /**
     * Optional; when set, it receives the scan's local success flag once the submit request
     * settles, whether the server call succeeded or failed.
     */
    public ResultCallback resultCallback;
    @BindView(R.id.confirm)
    public Button mConfirm;

    public LoginVerifyDialog(Activity activity, CompositeDisposable taskHandler) {
        super(activity, R.style.CommonDialogTheme);

        this.activity = activity;
        this.taskHandler = taskHandler;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_login_verify, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // With both off, back presses and outside taps do nothing, so the cancel button is the
        // user's only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        // Without a window the width cannot be set, so construction stops here and the theme's
        // default width stays.
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dp2px(280.0F);
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // Refuses to show over a finishing or destroyed activity, and ignores a second show while
        // the dialog is already visible.
        if (activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Mirrors the show guard: dismiss is skipped once the activity is going away or when
        // nothing is showing.
        if (activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && isShowing()) {
            super.dismiss();
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Disabling first blocks a second request chain from starting while one is in
                // flight.
                mConfirm.setEnabled(false);
                requestVerifyInfo();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        // A null result has nothing to submit, so confirm is only re-enabled; a failed scan is
        // still submitted with its flag sent as 0, and its error text is toasted when present.
        if (result != null) {
            submitVerifyResult(result);
            if (!result.isSuccess()) {
                if (result.getError() != null) {
                    ToastHelper.showBottom(activity, result.getError().getDesc());
                }
                mConfirm.setEnabled(true);
            }
        } else {
            mConfirm.setEnabled(true);
        }
    }

    public final void submitVerifyResult(WbFaceVerifyResult result) {
        ApiService apiService = ApiService.getInstance();
        Disposable d = apiService.submitFaceSign(token, result.getSign(), result.isSuccess() ? 1 : 0, result.getOrderNo())
                .subscribe(data -> handleVerifyResult(result, data), new ApiCallback("/c3/vkotphowmvop/rhpzpuj-mvuunvml") {
                    @Override
                    public void onError(ForestException e) {
                        // Even when the submit fails, the caller still learns the local scan
                        // outcome and a successful scan still shows the success toast.
                        if (resultCallback != null) {
                            resultCallback.onResult(result.isSuccess());
                        }
                        if (result.isSuccess()) {
                            ToastHelper.showBottom(activity, "已成功认证");
                        }
                        mConfirm.setEnabled(true);
                    }
                });
        // With no container the subscription is not tracked and cannot be disposed by the owner.
        if (taskHandler != null) {
            taskHandler.add(d);
        }
    }


    /**
     * Same outcome as the submit error path: report the scan flag, toast on success, re-enable
     * confirm. The server's response data is not read.
     */
    private void handleVerifyResult(WbFaceVerifyResult result, ResultObject data) throws Exception {
        if (resultCallback != null) {
            resultCallback.onResult(result.isSuccess());
        }
        if (result.isSuccess()) {
            ToastHelper.showBottom(activity, "已成功认证");
        }
        mConfirm.setEnabled(true);
    }

    public final void requestVerifyInfo() {
        ApiService apiService = ApiService.getInstance();
        Disposable d = apiService.fetchFaceIdentify(token, 2)
                .subscribe(this::startFaceVerifySdk, new ApiCallback("/c3/vkotphowmvop/dpo-vkot-jvmpwx") {
                    @Override
                    public void onError(ForestException e) {
                        // Shows the server's message when it has one, otherwise a fixed retry
                        // prompt.
                        ToastHelper.showBottom(activity, TextUtils.isEmpty(e.getMessage()) ? "获取认证数据失败，请重试！" : e.getMessage());
                        mConfirm.setEnabled(true);
                    }
                });
        if (taskHandler != null) {
            taskHandler.add(d);
        }
    }


    public final void startFaceVerifySdk(AuthFaceidBean faceidBean) {

        Bundle bundle = new Bundle();
        // The fetched bean's fields are copied into the SDK input with the grade mode fixed here;
        // the extra bundle options below set a black color mode, video upload on and an ID-card
        // comparison.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceidBean.faceId, faceidBean.orderNo, faceidBean.appId,
                faceidBean.appVersion, faceidBean.nonce, faceidBean.userId, faceidBean.sign, FaceVerifyStatus.Mode.GRADE, faceidBean.licence);
        bundle.putSerializable("inputData", inputData);
        bundle.putString("colorMode", "black");
        bundle.putBoolean("videoUpload", true);
        bundle.putString("compareType", "idCard");
        // The scan can start only after SDK login succeeds, so it is launched from onLoginSuccess;
        // on login failure no scan runs and confirm is re-enabled.
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                //开始刷脸
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, LoginVerifyDialog.this);
            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                mConfirm.setEnabled(true);
            }
        });
    }


    public interface ResultCallback {
        void onResult(boolean success);
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}
