/*
 * Handles the WeChat verification step: the user enters a WeChat ID, uploads a QR code image,
 * confirms, and then both values are submitted. Tapping the QR image opens a gallery picker with
 * request code 82. onActivityResult uploads the picked file, and UploadCallback stores the
 * returned path in qcodeUrl and shows it. The next button checks that wechatId and qcodeUrl are
 * both set and then opens a confirm dialog. The dialog's listener calls submit, which posts both
 * values, and on success RegisterCallback moves FaceAuthenticationActivity to step 4. Both
 * callbacks hold the fragment through a WeakReference and do nothing once it has been collected.
 */
package com.landavik.lanjingyu.fragment;

import user.UserManager;

import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;
import app.callback2.CancelableProgress;
import app.ui.UploadProgressDialog;
import app.util.ChannelUtils;
import app.util.FileUtils2;
import app.util.ImageLoader;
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
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.FaceAuthenticationActivity;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.RegisterBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.ReminderDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * 认证微信
 */
public class VerifyWeChatFragment extends BaseFragment {

    /**
     * Cached so that createView inflates and binds only on the first call and returns the same
     * view afterwards.
     */
    public View rootView;
    @BindView(R.id.et_wechat)
    public EditText mEtWechat;
    @BindView(R.id.iv_wx_qcode)
    public ImageView ivWxQcode;
    /**
     * Read from the arguments; only the value 0 makes initData3 prefill the ID and the QR URL.
     */
    public int subscribeStatus;
    /**
     * An empty value means no QR code yet. refreshQrCode and the next button both check it. After
     * an upload it holds "thumbnail/" followed by the uploaded URL.
     */
    public String qcodeUrl = "";
    /**
     * Set only when next is pressed, after trimming; submit reads it from here.
     */
    public String wechatId;
    // 0 表示正在上传二维码，-1 表示空闲
    public int uploadState = -1;

    /**
     * Built lazily by showConfirmDialog and reused on every later press of next.
     */
    public ReminderDialog reminderDialog;

    /**
     * The two arguments are read back by initData3. wechatQcodeUrl is used only when
     * subscribeStatus is 0.
     */
    public static VerifyWeChatFragment newInstance(int subscribeStatus, String wechatQcodeUrl) {
        VerifyWeChatFragment verifyAuthenticateFragment = new VerifyWeChatFragment();
        Bundle args = new Bundle();
        args.putInt("subscribeStatus", subscribeStatus);
        args.putString("wechatQcodeUrl", wechatQcodeUrl);
        verifyAuthenticateFragment.setArguments(args);
        return verifyAuthenticateFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_wechat, null);
            ButterKnife.bind(this, rootView);
            // Runs only together with the first inflate, so returning the cached view keeps the
            // entered text and the chosen QR code.
            initData3();
        }
        return rootView;
    }

    /**
     * 读取参数，未订阅时填入已保存的微信号和二维码
     */
    public final void initData3() {
        // The arguments must be set, so the fragment has to be created through newInstance.
        Bundle arguments = getArguments();
        subscribeStatus = arguments.getInt("subscribeStatus", 0);
        if (subscribeStatus == 0) {
            // Looks up the cached user for the uid stored in prefs. An empty weixin value leaves
            // the input as it is.
            UserInfo userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
            if (!TextUtils.isEmpty(userInfo.getWeixin())) {
                mEtWechat.setText(userInfo.getWeixin());
            }
            qcodeUrl = arguments.getString("wechatQcodeUrl", "");
        }
        // Runs for every status. When subscribeStatus is not 0, qcodeUrl stays "" and the
        // placeholder icon is shown.
        refreshQrCode();
    }


    /**
     * Shows the QR code at qcodeUrl, or the add-QR placeholder icon when no URL is set.
     */
    public final void refreshQrCode() {
        if (!TextUtils.isEmpty(qcodeUrl)) {
            ImageLoader.loadQrCode(activity, qcodeUrl, ivWxQcode);
        } else {
            ivWxQcode.setImageResource(R.mipmap.add_wx_qcode_icon);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * One handler for the three ids that the view binding wires up.
     */
    @OnClick({R.id.iv_next, R.id.iv_wx_qcode, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_wx_qcode:
                // Allows one image; request code 82 is the case onActivityResult handles.
                openPictureSelector(1, 82);
                break;
            case R.id.iv_next:
                // Trimming means an ID made only of spaces counts as empty.
                wechatId = mEtWechat.getText().toString().trim();
                if (TextUtils.isEmpty(wechatId)) {
                    ToastHelper.showBottom(activity, "请输入您的微信号");
                    break;
                }
                // Stays empty until an upload succeeds, unless it was prefilled from the
                // arguments.
                if (TextUtils.isEmpty(qcodeUrl)) {
                    ToastHelper.showBottom(activity, "请选择您的微信二维码图片");
                    break;
                }
                showConfirmDialog();
                break;
            case R.id.tv_copy:
                // The copy button pastes the clipboard text into the input, and only when that
                // text is not empty.
                String text = ChannelUtils.readClipboard(activity);
                if (!TextUtils.isEmpty(text)) {
                    mEtWechat.setText(text);
                }
                break;
        }
    }

    /**
     * The listener's onProgress calls performSubmit only for the value 1. Other values and cancel
     * do nothing.
     */
    public final void showConfirmDialog() {
        if (reminderDialog == null) {
            reminderDialog = new ReminderDialog(activity);
            reminderDialog.setTitleText("确定微信无误吗？");
            reminderDialog.setLeftText("再想想");
            reminderDialog.setRightText("确定");
            reminderDialog.setReminderListener(new CancelableProgress() {
                @Override
                public void cancel() {

                }

                @Override
                public void onProgress(int progress) {
                    switch (progress) {
                        default:
                            break;
                        case 1:
                            performSubmit(VerifyWeChatFragment.this);
                            break;
                    }
                }
            });
        }

        reminderDialog.show();
    }

    /**
     * The TreeMap sends the parameters sorted by key. Success goes to RegisterCallback, and an
     * error hides the tip and shows the server message, or "提交失败" if it is empty.
     */
    public final void submit() {
        showTip("");
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("weixin", wechatId);
        params.put("wxQrCode", qcodeUrl);
        Disposable disposable = ApiService.getInstance().registerWithMap(params)
                .subscribe(new RegisterCallback(this), new ApiCallback("/c3/kzpi/kqxvop") {
                    @Override
                    public void onError(ForestException e) {
                        dismissTip();
                        String msg = e.getMessage();
                        // Uses the application context, so the toast does not depend on the
                        // fragment still being attached.
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "提交失败" : msg);
                    }
                });
        // The subscription is kept in disposables rather than dropped.
        disposables.add(disposable);
    }


    /**
     * Success handler for submit. Its cast requires the host activity to be a
     * FaceAuthenticationActivity; any other host throws ClassCastException.
     */
    public static class RegisterCallback implements Consumer<RegisterBean> {
        public WeakReference<VerifyWeChatFragment> fragmentRef;

        public RegisterCallback(VerifyWeChatFragment verifyWeChatFragment) {
            fragmentRef = new WeakReference<>(verifyWeChatFragment);
        }

        @Override
        public void accept(RegisterBean registerBean) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            VerifyWeChatFragment verifyWeChatFragment = fragmentRef.get();
            verifyWeChatFragment.dismissTip();
            FaceAuthenticationActivity faceAuthenticationActivity
                    = (FaceAuthenticationActivity) verifyWeChatFragment.activity;
            faceAuthenticationActivity.showStep(4);
        }
    }

    /**
     * 打开图片选择器
     *
     * @param limit       可以选择的图片数量
     * @param requestCode 请求码
     */
    public final void openPictureSelector(int limit, int requestCode) {
        // Opens an image-only gallery fixed to portrait orientation; forResult later passes the
        // chosen media to onActivityResult with requestCode.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // At least one image must be picked, shown in four columns with a camera tile; crop and
        // compress engines come from PictureStyleHelper.
        pictureSelectionModel.setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(limit)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)//选择达到最大数量时是否显示蒙层
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)//过滤视频时长
                .setRecordVideoMaxSecond(15)//录制视频时长
                .forResult(requestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without changing any state.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            default:
                break;
            // 选择了微信二维码图片
            case 82:
                // Only the first selected item is uploaded; an empty list changes nothing.
                List<LocalMedia> localMediaList = PictureSelector.obtainSelectorList(data);
                if (localMediaList.size() > 0) {
                    LocalMedia localMedia = localMediaList.get(0);
                    // uploadState is set to 0 before the upload starts so that onImagesUploaded
                    // will accept the result. showLoading opens the dialog whose progress
                    // UploadCallback updates.
                    uploadState = 0;
                    showLoading();
                    // One callback instance is created and reused for every later pick.
                    if (uploadCallback == null) {
                        uploadCallback = new UploadCallback(this);
                    }
                    UploadManager.with(uploadCallback)
                            .uploadFile(UploadFileType.AVATAR, FileUtils2.getMediaPath(localMedia));
                }
                break;
        }
    }

    public UploadCallback uploadCallback;

    /**
     * Receives upload progress and results and writes them back to the fragment through the static
     * accessors.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<VerifyWeChatFragment> fragmentRef;

        public UploadCallback(VerifyWeChatFragment verifyWeChatFragment) {
            fragmentRef = new WeakReference<>(verifyWeChatFragment);
        }

        @Override
        public void onProgress(int progress) {
            // Progress is applied only while the fragment is alive and its loading dialog is
            // showing; otherwise it is dropped.
            if (fragmentRef == null || fragmentRef.get() == null
                    || fragmentRef.get().loadingDialog == null
                    || !fragmentRef.get().loadingDialog.isShowing()) {
                return;
            }
            UploadProgressDialog loadingDialog = fragmentRef.get().loadingDialog;
            loadingDialog.setUploadProgress(progress);
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> imageUrls, int file_type) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            VerifyWeChatFragment verifyWeChatFragment = fragmentRef.get();
            if (getUploadState(verifyWeChatFragment) == 0) {
                // A null or empty result resets the state, closes the loading dialog and shows a
                // failure toast.
                if (imageUrls == null || imageUrls.isEmpty()) {
                    setUploadState(verifyWeChatFragment, -1);
                    verifyWeChatFragment.dismissLoading();
                    ToastHelper.showBottom(App.getInstance(), "微信二维码上传失败，晚点再试试");
                    return;
                }

                OSSImageBean ossImageBean = imageUrls.get(0);

                setUploadState(verifyWeChatFragment, -1);
                verifyWeChatFragment.dismissLoading();
                // The image is displayed from getPath, but the stored value comes from getUrl. For
                // example, a url of "a.jpg" becomes qcodeUrl "thumbnail/a.jpg", and that is what
                // submit sends as wxQrCode.
                ImageLoader.loadQrCode(verifyWeChatFragment.activity, ossImageBean.getPath(), verifyWeChatFragment.ivWxQcode);
                setQcodeUrl(verifyWeChatFragment, "thumbnail/" + ossImageBean.getUrl());
            }
        }
    }

    /**
     * Static accessors used by the nested static callbacks. Each setter returns the value it
     * assigned.
     */
    public static int setUploadState(VerifyWeChatFragment verifyWeChatFragment, int uploadState) {
        verifyWeChatFragment.uploadState = uploadState;
        return uploadState;
    }


    public static String setQcodeUrl(VerifyWeChatFragment verifyWeChatFragment, String wechatUrl) {
        verifyWeChatFragment.qcodeUrl = wechatUrl;
        return wechatUrl;
    }

    public static void performSubmit(VerifyWeChatFragment verifyWeChatFragment) {
        verifyWeChatFragment.submit();
    }

    public static int getUploadState(VerifyWeChatFragment verifyWeChatFragment) {
        return verifyWeChatFragment.uploadState;
    }
}
