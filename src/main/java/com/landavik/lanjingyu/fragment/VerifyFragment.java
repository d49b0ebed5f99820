/*
 * Lets the user upload a photo of themselves and then run face verification, reporting the outcome
 * to the server. Tapping the photo opens a one-image picker. The chosen file is uploaded through
 * UploadManager, and UploadCallback turns the result into a JSON list for uploadPhotoUrl. The
 * server's returned URL becomes photoUrl, which must be non-empty before tapping next. The next
 * tap fetches verification parameters, logs in to WbCloudFaceVerifySdk and starts it with this
 * fragment as listener. onFinish then submits the scores to the server, and handleVerifyResult
 * moves the host activity to step 2 when both the SDK and the server accept.
 */
package com.landavik.lanjingyu.fragment;

import app.analytics.UmengAnalytics;

import app.util.FileUtils2;
import app.util.PictureStyleHelper;
import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.FaceAuthenticationActivity;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.AuthFaceidBean;
import com.landavik.lanjingyu.bean.respond.AuthenticateCallbackBean;
import com.landavik.lanjingyu.bean.respond.UploadRealPhotoBean;
import com.landavik.lanjingyu.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import app.ui.UploadProgressDialog;

import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;

import user.UserManager;

import io.reactivex.disposables.Disposable;

/**
 * 人脸识别页面
 */
public class VerifyFragment extends BaseFragment implements WbCloudFaceVerifyResultListener {
    /**
     * Cached so createView inflates the layout and binds views only once, even if the view is
     * requested again.
     */
    public View rootView;
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.iv_next)
    public ImageView mIvNext;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    /**
     * Created on the first successful pick and reused for later uploads; it holds this fragment
     * only weakly.
     */
    public UploadCallback uploadListener;
    public UserInfo userInfo;
    /**
     * Comes from the "url" argument or from the server after an upload; while it is empty the next
     * button only shows a toast.
     */
    public String photoUrl;
    public String orderNo;
    /**
     * Read from arguments in initView, with a default of 1, and sent with every analytics event
     * this fragment reports.
     */
    public int eventCode;

    /**
     * Packs the arguments that initView reads back, so the fragment must be created here for
     * eventCode and photoUrl to be set.
     */
    public static VerifyFragment newInstance(int eventCode, String url) {
        VerifyFragment fragment = new VerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("eventCode", eventCode);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.from(getActivity()).inflate(R.layout.fragment_verify, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void initData() {

    }

    public final void initView() {
        // Looks up the user stored under the uid saved in preferences (default 0); its verify
        // status later decides whether tapping the photo opens the picker.
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        Bundle bundle = getArguments();
        eventCode = bundle.getInt("eventCode", 1);
        photoUrl = bundle.getString("url", "");
        if (!TextUtils.isEmpty(photoUrl)) {
            //设置真人认证照展示
            Glide.with(this).asBitmap().load(photoUrl).into(mIvPhoto);
        }
        //打点：进入认证中心
        UmengAnalytics.reportEntryEventNoBuid("认证中心", 21, eventCode);
    }


    /**
     * 打开系统相册
     */
    public final void openPictureSelector() {
        // Opens a gallery for exactly one image, with cropping and compression engines from
        // PictureStyleHelper; request code 18 is the value onActivityResult checks for.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(true, 90))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 50))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(18);
    }


    @OnClick({R.id.iv_next, R.id.iv_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // The photo can be replaced only while the verify status is 0; any other status
                // ignores the tap.
                if (userInfo.getVerifyStatus() == 0) {
                    openPictureSelector();
                }
                break;
            case R.id.iv_next:
                if (!TextUtils.isEmpty(photoUrl)) {
                    //打点：点击人脸识别
                    UmengAnalytics.reportEntryEventNoBuid("点击人脸识别", 23, eventCode);
                    requestFaceAuth();
                } else {
                    ToastHelper.showBottom(activity, "请上传本人照片!");
                }
                break;
        }
    }


    /**
     * 开始人脸识别
     */
    public final void requestFaceAuth() {
        // Shows the blocking tip dialog and makes it non-cancelable. It is dismissed on a fetch
        // error, on a login failure, or once onFinish or handleVerifyResult completes.
        showTip(null);
        messageDialog.setCancelable(false);
        // The fetched parameters go straight to startFaceVerify; on failure the dialog is closed
        // and both a toast and the hint show the error.
        Disposable faceDisposable = ApiService.getInstance().fetchFaceidByType(1)
                .subscribe(authFaceidBean -> startFaceVerify(authFaceidBean), new ApiCallback("/c3/vkotphowmvop/dpo-vkot-jvmpwx") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissTip();
                        ToastHelper.showBottom(App.getInstance(), "获取认证数据失败，请重试！");
                        mTvHint.setText("获取认证数据失败，请重试！");
                    }
                });
        if (disposables != null) {
            disposables.add(faceDisposable);
        }
    }

    /**
     * 调用腾讯云进行人脸识别
     */
    public final void startFaceVerify(AuthFaceidBean authFaceidBean) {
        // Kept from the fetched parameters, while the submission in onFinish uses the order number
        // returned in the SDK result.
        this.orderNo = authFaceidBean.orderNo;
        Bundle bundle = new Bundle();
        // Every SDK input value is copied from the server response; only the GRADE mode is fixed
        // here.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                authFaceidBean.faceId,
                authFaceidBean.orderNo,
                authFaceidBean.appId,
                authFaceidBean.appVersion,
                authFaceidBean.nonce,
                authFaceidBean.userId,
                authFaceidBean.sign,
                FaceVerifyStatus.Mode.GRADE,
                authFaceidBean.licence
        );

        bundle.putSerializable("inputData", inputData); // 人脸识别接口返回的有效参数
        bundle.putString("colorMode", "black");  // 界面样式（黑、白）
        bundle.putBoolean("videoUpload", true);  // 是否上传录制的视频
        bundle.putString("compareType", "idCard");  // 比对类型
        // The SDK login is asynchronous. Only a successful login starts verification, which
        // reports back through onFinish on this fragment.
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {

            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, VerifyFragment.this);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // 登录失败
                dismissTip();
                mTvHint.setText("获取认证数据失败，请重试！");

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any non-OK result, is ignored.
        if (resultCode != Activity.RESULT_OK) return;
        //18选择相册 交由上传信息
        if (requestCode == 18) {
            //打点：点击上传照片
            UmengAnalytics.reportEntryEventNoBuid("点击上传照片", 22, eventCode);
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // An empty selection does nothing. Otherwise the loading dialog opens before the
            // upload and is closed by UploadCallback.onImagesUploaded or by uploadPhotoUrl's error
            // handler.
            if (selectList.size() > 0) {
                LocalMedia item = selectList.get(0);
                showLoading();
                if (uploadListener == null) {
                    uploadListener = new UploadCallback(this);
                }
                String realPath = FileUtils2.getMediaPath(item);
                UploadManager
                        .with(uploadListener)
                        .uploadFile(UploadFileType.ALBUM, realPath);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases UploadManager when the fragment is destroyed.
        UploadManager.release();
    }

    /**
     * A null result only closes the tip and shows a retry hint. A failure with error code "41000"
     * closes the tip and returns without submitting. Any other failure puts the SDK's description
     * in the hint and still submits, with verifyStatus "0".
     */
    @Override
    public void onFinish(WbFaceVerifyResult result) {
        if (result != null) {
            if (!result.isSuccess()) {
                if ("41000".equals(result.getError().getCode())) {
                    dismissTip();
                    return;
                }
                // 失败  显示错误信息
                mTvHint.setText(result.getError().getDesc());
            }
            // The TreeMap keeps keys in alphabetical order: faceSign, liveRate, orderNo,
            // similarity, verifyStatus. Null scores are sent as empty strings.
            TreeMap<String, Object> paramMap = new TreeMap<>(String::compareTo);
            paramMap.put("liveRate", result.getLiveRate() != null ? result.getLiveRate() : "");
            paramMap.put("similarity", result.getSimilarity() != null ? result.getSimilarity() : "");
            paramMap.put("faceSign", result.getSign() != null ? result.getSign() : "");
            paramMap.put("verifyStatus", result.isSuccess() ? "1" : "0");
            paramMap.put("orderNo", result.getOrderNo());

            Disposable disposable = ApiService.getInstance().submitAuthenticate(paramMap)
                    .subscribe(authenticateCallbackBean -> handleVerifyResult(result, authenticateCallbackBean), new ApiCallback("/c3/vkotphowmvop/cpiwjf-mvuunvml") {
                        @Override
                        public void onError(ForestException exception) {
                            dismissTip();
                            // The network error replaces the hint only after a successful SDK run;
                            // after a failed run the hint keeps the SDK's error text.
                            if (result.isSuccess()) {
                                String msg = exception.getMessage();
                                mTvHint.setText(TextUtils.isEmpty(msg) ? "网络异常" : msg);
                            }

                        }
                    });
            disposables.add(disposable);
        } else {
            dismissTip();
            // 失败  显示错误信息
            mTvHint.setText("获取认证数据失败，请重试！");
        }

    }

    /**
     * If both the server and the SDK accept, the next button is disabled and a
     * FaceAuthenticationActivity host moves to step 2. If the server rejects a successful SDK run,
     * the hint asks for a retry. After a failed SDK run only the dialog closes. The completion
     * event is reported in all of these cases.
     */
    private void handleVerifyResult(WbFaceVerifyResult result, AuthenticateCallbackBean authenticateCallbackBean) throws Exception {
        if (authenticateCallbackBean.isSuccess) {
            if (result.isSuccess()) {
                mIvNext.setEnabled(false);
                if (activity instanceof FaceAuthenticationActivity) {
                    ((FaceAuthenticationActivity) activity).showStep(2);
                }
            }
        } else {
            if (result.isSuccess()) {
                mTvHint.setText("人脸对比不符，请重试");
            }
        }
        dismissTip();
        //打点：人脸识别完成
        UmengAnalytics.reportEntryEventNoBuid("人脸识别完成", 24, eventCode);
    }


    // OSS上传回调
    public static class UploadCallback implements UploadListener {
        /**
         * A weak reference lets a pending upload outlive the fragment without holding it in
         * memory; each callback returns early once the fragment is gone.
         */
        public WeakReference<VerifyFragment> fragmentRef;

        public UploadCallback(VerifyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int percent) {
            if (fragmentRef == null) return;
            VerifyFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Progress is applied only while the loading dialog is showing.
            UploadProgressDialog loadingDialog = fragment.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setUploadProgress(percent);
            }
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> images, int code) {
            if (fragmentRef == null) return;
            VerifyFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.dismissLoading();
            // A null or empty upload result shows a toast and makes no server call.
            if (images == null || images.isEmpty()) {
                ToastHelper.showBottom(App.getInstance(), "上传图片失败，请重试");
                return;
            }
            // Each uploaded URL gets prefixed sibling paths; for example "a/b.jpg" yields
            // narrowPath "thumbnail/a/b.jpg" and blurPath "blur/a/b.jpg".
            JSONArray imageArray = new JSONArray();
            for (OSSImageBean bean : images) {
                String originPath = bean.getUrl();
                JSONObject object = new JSONObject();
                object.put("narrowPath", "thumbnail/" + originPath);
                object.put("originPath", originPath);
                object.put("blurPath", "blur/" + originPath);
                object.put("type", 1);
                object.put("fire", 0);
                imageArray.add(object);
            }
            fragment.uploadPhotoUrl(imageArray.toJSONString());
        }
    }

    /**
     * Sends the JSON list of paths to the server; on success onPhotoUploaded updates the photo,
     * and on error the loading dialog closes with a toast.
     */
    public final void uploadPhotoUrl(String urlsJson) {
        Disposable disposable = ApiService.getInstance().uploadRealPhoto(urlsJson)
                .subscribe(ossPhotoListBean -> onPhotoUploaded(ossPhotoListBean), new ApiCallback("/c3/kzpi/kqurvx-ipvu-qtror") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        ToastHelper.showBottom(App.getInstance(), "上传失败，请重试");
                    }
                });
        disposables.add(disposable);
    }

    private void onPhotoUploaded(UploadRealPhotoBean ossPhotoListBean) throws Exception {
        // Only the first returned photo is used. Storing its URL here enables the next button's
        // verification path.
        photoUrl = ossPhotoListBean.photoList.get(0).url;
        Glide.with(this).asBitmap().load(photoUrl).into(mIvPhoto);
        dismissLoading();
    }
}
