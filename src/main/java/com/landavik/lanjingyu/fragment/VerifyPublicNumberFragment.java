/*
 * Shows a QR code built from a URL the server returns, lets the user save that code to the photo
 * album, and asks the server to confirm the account check. initData fetches the URL and draws the
 * code. The save button requests storage permission before saving the image. The verify button
 * calls the server, and on success ResultConsumer records status 3 and hands it to the host
 * activity.
 */
package com.landavik.lanjingyu.fragment;

import app.config.AppConstants;

import app.util.FileUtils2;
import app.util.PrefsStore;
import app.util.QrCodeUtils;
import app.util.ToastHelper;

import network.ApiCallback;

import permission.PermissionRequester;

import app.util.ActivityUtils;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.FaceAuthenticationActivity;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.VerifyProgressBean;
import com.landavik.lanjingyu.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.Map;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

import io.reactivex.disposables.Disposable;

/**
 * 公众号认证页面
 */
public class VerifyPublicNumberFragment extends BaseFragment {
    public View rootView;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;

    /**
     * 创建
     */
    public static VerifyPublicNumberFragment newInstance() {
        VerifyPublicNumberFragment fragment = new VerifyPublicNumberFragment();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.from(getActivity()).inflate(R.layout.fragment_verify_public_number, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void initData() {
        // The "url" entry of the fetched map is encoded as a 300×300 QR bitmap. A null map leaves
        // the image empty, and errors go to ApiCallback's default handling.
        Disposable disposable = ApiService.getInstance().fetchPeerMap()
                .subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map map) throws Exception {
                        if (map != null) {
                            Bitmap qrCodeBitmap = QrCodeUtils.createQrCode((String) map.get("url"), 300, 300,
                                    null, AppConstants.EXTERNAL_CACHE_DIR);
                            mIvIcon.setImageBitmap(qrCodeBitmap);
                        }
                    }
                }, new ApiCallback("/c3/kzpi/be-qkn-simrxp"));
        disposables.add(disposable);
    }

    public final void initView() {
    }


    @OnClick({R.id.bt_verify, R.id.bt_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:

                saveIcon();
                break;
            case R.id.bt_verify:

                verifyAccount();
                break;
        }
    }

    /**
     * 认证公众号
     */
    public final void verifyAccount() {
        // The tip dialog opened here is closed either by ResultConsumer or by the error handler
        // below.
        showTip("");
        // Success is handled by ResultConsumer through a weak reference; on failure the server's
        // message is toasted, or a fallback text when the message is empty.
        Disposable disposable = ApiService.getInstance().fetchSubscribe("")
                .subscribe(new ResultConsumer(this), new ApiCallback("/c3/vkotphowmvop/mrggwo-cpiwjf") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissTip();
                        String msg = exception.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "验证失败" : msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 保存二维码 到设备
     */
    public void saveIcon() {
        // Nothing is done once the host activity is finishing or destroyed.
        if (ActivityUtils.isFinishedOrDestroyed(activity)) {
            return;
        }
        PermissionRequester.with(this)
                .request()
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(list -> {
                    // The view's drawing cache is copied into a new bitmap for saving; the success
                    // toast appears only when the save returns true.
                    mIvIcon.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(mIvIcon.getDrawingCache());
                    if (FileUtils2.saveBitmapToAlbum(activity, bitmap, "星桥公众号")) {
                        ToastHelper.showBottom(App.getInstance(), "保存成功");
                    }
                })
                .onDenied(list -> {
                    ToastHelper.showBottom(App.getInstance(), "请打开存储权限，否则无法保存图片！");
                    // If the permission was denied permanently, the system settings page is opened
                    // with request code 1.
                    if (PermissionRequester.hasAlwaysDeniedPermission(activity, list)) {
                        PermissionRequester.with(activity)
                                .request()
                                .setting()
                                .start(1);
                    }
                }).start();
    }

    /**
     * Consumer for the verification call, holding the fragment weakly so a late response after the
     * fragment is gone does nothing.
     */
    public static class ResultConsumer implements Consumer<ResultObject> {

        public WeakReference<VerifyPublicNumberFragment> fragmentRef;

        public ResultConsumer(VerifyPublicNumberFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (fragmentRef == null) return;
            VerifyPublicNumberFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            fragment.dismissTip();
            // Only a FaceAuthenticationActivity host gets status 3, both saved in preferences and
            // passed in the progress bean; any other host just has the dialog closed.
            if (fragment.activity instanceof FaceAuthenticationActivity) {
                VerifyProgressBean progress = new VerifyProgressBean();
                progress.verifyStatus = 3;
                PrefsStore.putInt2("verifyStatus", 3);
                ((FaceAuthenticationActivity) fragment.activity).handleVerifyProgress(progress);
            }
        }
    }
}
