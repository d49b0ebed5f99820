/*
 * Screen where the user enters a WeChat ID and picks a WeChat QR code image, then saves both to
 * the server. When started with a non-empty user_wechat_number extra, it fills in the field and
 * fetches the existing QR code, recording it as both the current and the original URL. Picking an
 * image uploads it through UploadManager, and the upload callback stores the returned URL in
 * qcodeUrl while uploadStatus is 0. Saving needs both values and sends the QR URL only if it
 * differs from the original. It then updates the locally stored user and returns the ID in the
 * user_wechat result extra. Async results go through static nested classes that hold weak
 * references to the activity.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.FileUtils2;
import app.util.ChannelUtils;
import app.util.ImageLoader;
import app.util.PictureStyleHelper;
import app.util.PrefsStore;
import app.util.ToastHelper;

import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;

import network.ApiCallback;

import app.ui.UploadProgressDialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.WechatQcodeBean;
import com.landavik.lanjingyu.bean.respond.RegisterBean;
import com.landavik.lanjingyu.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class EditWechatActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.et_wechat)
    public EditText mEtWechat;
    @BindView(R.id.iv_wx_qcode)
    public ImageView ivWxQcode;

    /**
     * Created on the first picked image and reused for later uploads; it holds the activity
     * weakly.
     */
    public QcodeUploadCallback uploadCallback;
    /**
     * Current QR code URL; empty means none chosen, which blocks saving. It is set from the server
     * on load, or after an upload to "thumbnail/" plus the returned url.
     */
    public String qcodeUrl = "";
    /**
     * Server value seen at load time. submitWechat compares against it so an unchanged QR code is
     * not sent again.
     */
    public String originalQcodeUrl = "";
    /**
     * Set to 0 just before an upload starts. The upload callback applies a result only while it is
     * still 0, then resets it to -1.
     */
    public int uploadStatus = -1;//-1 空闲， 0 上传中
    /**
     * Trimmed ID captured when save is tapped and handed to the save consumer, which writes it to
     * the stored user.
     */
    public String wechatNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wechat);
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("填写微信号");

        // The QR fetch runs only when an ID was passed in; otherwise qcodeUrl stays empty until an
        // image is uploaded.
        if (getIntent() != null) {
            String wechat = getIntent().getStringExtra("user_wechat_number");
            if (!TextUtils.isEmpty(wechat)) {
                mEtWechat.setText(wechat);
                loadWechatQcode();
            }
        }
    }

    /**
     * Shows a progress dialog. On success, LoadQcodeConsumer stores and displays the server URL.
     * On error it only dismisses the dialog and redraws, which shows the add-code placeholder
     * while qcodeUrl is empty.
     */
    public final void loadWechatQcode() {
        showProgressDialog(getString(R.string.loading));
        Disposable disposable = ApiService.getInstance().fetchWechatQcode()
                .subscribe(new LoadQcodeConsumer(this), new ApiCallback("/c3/kzpi/dpo-be-simrxp") {
                    @Override
                    public void onError(ForestException exception) {
                        EditWechatActivity.this.dismissProgressDialog();
                        refreshQcodeImage(EditWechatActivity.this);
                    }
                });

        // Added to the base class's compositeDisposable together with the activity's other
        // subscriptions.
        compositeDisposable.add(disposable);
    }

    @OnClick({R.id.btn_back, R.id.iv_wx_qcode, R.id.tv_copy, R.id.tv_keep_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.iv_wx_qcode:
                // Allows one image at most; request code 82 is the one onActivityResult checks
                // for.
                openImagePicker(1, 82);
                break;
            case R.id.tv_copy:
                //复制粘贴
                String wechat1 = ChannelUtils.readClipboard(EditWechatActivity.this);
                // Clipboard text replaces the field only when it is non-empty, so an empty
                // clipboard leaves the typed text in place.
                if (!TextUtils.isEmpty(wechat1)) {
                    mEtWechat.setText(wechat1);
                }
                break;
            case R.id.tv_keep_wechat:
                //保存
                wechatNumber = mEtWechat.getText().toString().trim();
                // The ID is trimmed first, so input of only spaces counts as empty. Both the ID
                // and a QR code URL are required before submitting, and each has its own prompt.
                if (TextUtils.isEmpty(wechatNumber)) {
                    ToastHelper.showBottom(EditWechatActivity.this, "请输入您的微信号");
                    return;
                }
                if (TextUtils.isEmpty(qcodeUrl)) {
                    ToastHelper.showBottom(EditWechatActivity.this, "请选择您的微信二维码图片");
                    return;
                }
                submitWechat();

                break;
            default:
                break;
        }
    }

    /**
     * Sends the save request; TreeMap keeps the keys sorted. Example: if the loaded code was a.png
     * and no new image was uploaded, only weixin is sent. After uploading b.png, qcodeUrl becomes
     * thumbnail/b.png, which differs from the original, so wxQrCode is sent too.
     */
    public final void submitWechat() {
        showProgressDialog("");
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("weixin", wechatNumber);
        // TextUtils.equals treats two nulls as equal, and a null against an empty string as
        // different.
        if (!TextUtils.equals(originalQcodeUrl, qcodeUrl)) {
            params.put("wxQrCode", qcodeUrl);
        }
        Disposable disposable = ApiService.getInstance().registerWithMap(params)
                .subscribe(new SaveWechatConsumer(this, wechatNumber), new ApiCallback("/c3/kzpi/kqxvop") {
                    @Override
                    public void onError(ForestException exception) {
                        EditWechatActivity.this.dismissProgressDialog();
                        // Shows the server's error message when there is one, otherwise a generic
                        // failure text.
                        String des = exception.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(des) ? "提交失败" : des);
                    }
                });

        compositeDisposable.add(disposable);
    }

    //跳转图片选择器
    public final void openImagePicker(int limitSize, int requestCode){
        // Opens the gallery for images only, with the camera entry, preview and zoom effect turned
        // on. limitSize caps how many images can be picked, and at least one is required. Crop and
        // compression engines come from PictureStyleHelper, and the result arrives in
        // onActivityResult under requestCode.
        PictureSelector.create(EditWechatActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(1)
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(limitSize)//设置最大选择
                .setMinSelectNum(1)//设置最小选择
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)//图片列表点击 放大效果
                .isMaxSelectEnabledMask(true) // 是否开启最大选择数量时图片自动伪遮罩效果
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without touching any state, so uploadStatus stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 82) {
            //二维码图片
            List<LocalMedia> listImages = PictureSelector.obtainSelectorList(data);
            // Only the first selected item is used. uploadStatus is set to 0 before the upload
            // starts, or the callback would ignore the result.
            if (listImages.size() > 0) {
                LocalMedia imageItem = listImages.get(0);
                uploadStatus = 0;
                showLoadingDialog();
                // The callback is created once and reused across picks.
                if (uploadCallback == null) {
                    uploadCallback = new QcodeUploadCallback(this);
                }
                // FileUtils2 picks the file path from the media item before it is handed to the
                // upload.
                String path = FileUtils2.getMediaPath(imageItem);
                UploadManager.with(uploadCallback).uploadFile(UploadFileType.AVATAR, path);
            }
        }

    }


    /**
     * Handles a successful save. The weak reference keeps a pending request from holding on to the
     * activity. If the activity is gone when the response arrives, nothing happens, including the
     * local user update.
     */
    public static class SaveWechatConsumer implements Consumer<RegisterBean> {

        public WeakReference<EditWechatActivity> activityRef;
        /**
         * Captured at submit time, so later edits to the field don't change what is stored.
         */
        public String wechatNumber;

        public SaveWechatConsumer(EditWechatActivity context, String wechatNumber) {
            this.activityRef = new WeakReference<>(context);
            this.wechatNumber = wechatNumber;
        }

        @Override
        public void accept(RegisterBean result) throws Exception {
            if (activityRef == null || activityRef.get() == null) return;

            EditWechatActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            // Loads the stored user for the uid kept in PrefsStore, which defaults to 0, sets the
            // new ID and saves the user back.
            UserInfo user = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
            user.setWeixin(wechatNumber);
            UserManager.getInstance().saveUser(user);
            Intent intent = new Intent();
            intent.putExtra("user_wechat", wechatNumber);
            // Returns the saved ID to the caller under user_wechat and closes the screen.
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Handles the fetched QR code. A null result only redraws and leaves both URLs unchanged.
     * Otherwise the server URL becomes both current and original, so saving without a new upload
     * leaves out wxQrCode.
     */
    public static class LoadQcodeConsumer implements Consumer<WechatQcodeBean> {

        public WeakReference<EditWechatActivity> activityRef;

        public LoadQcodeConsumer(EditWechatActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void accept(WechatQcodeBean result) {
            if (activityRef == null || activityRef.get() == null) return;

            EditWechatActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            if (result == null) {
                refreshQcodeImage(activity);
                return;
            }
            setQcodeUrl(activity, result.getWxQrCode());
            setOriginalQcodeUrl(activity, result.getWxQrCode());
            refreshQcodeImage(activity);
        }
    }

    /**
     * Receives upload events: progress updates the activity's loading dialog, and completion
     * stores the uploaded URL.
     */
    public static class QcodeUploadCallback implements UploadListener {
        public WeakReference<EditWechatActivity> activityRef;

        public QcodeUploadCallback(EditWechatActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            UploadProgressDialog loadingDialog = activityRef.get().loadingDialog;
            // Progress is dropped if the dialog is missing or already closed.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.setUploadProgress(progress);
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> paths, int type) {
            if (activityRef == null || activityRef.get() == null) return;
            EditWechatActivity activity = activityRef.get();
            //上传完成
            if (getUploadStatus(activity) == 0) {
                if (paths == null || paths.isEmpty()) {
                    setUploadStatus(activity, -1);
                    activity.dismissLoadingDialog();
                    ToastHelper.showBottom(App.getInstance(), "微信二维码上传失败，晚点再试试");
                    return;
                }
                // Only the first uploaded image is used.
                OSSImageBean imageBean = paths.get(0);
                setUploadStatus(activity, -1);
                activity.dismissLoadingDialog();
                // The image is shown from the bean's path, but the stored value is built from its
                // url. A url of b.png gives qcodeUrl thumbnail/b.png, which then differs from the
                // original and is sent on save.
                ImageLoader.loadQrCode(activity, imageBean.getPath(), activity.ivWxQcode);
                setQcodeUrl(activity, "thumbnail/" + imageBean.getUrl());
            }
        }

    }

    /**
     * Static accessors let the nested classes read and write activity state; each setter returns
     * the value it stored.
     */
    public static int getUploadStatus(EditWechatActivity activity) {
        return activity.uploadStatus;
    }

    public static int setUploadStatus(EditWechatActivity activity, int status) {
        activity.uploadStatus = status;
        return status;
    }

    public static String setQcodeUrl(EditWechatActivity activity, String url) {
        activity.qcodeUrl = url;
        return url;
    }

    public static String setOriginalQcodeUrl(EditWechatActivity activity, String url) {
        activity.originalQcodeUrl = url;
        return url;
    }

    /**
     * Redraws the QR image from the current qcodeUrl.
     */
    public static void refreshQcodeImage(EditWechatActivity activity) {
        activity.showQcodeImage();
    }

    /**
     * Loads the QR code from qcodeUrl, or shows the add-code placeholder icon when it is empty.
     */
    public final void showQcodeImage() {
        if (!TextUtils.isEmpty(qcodeUrl)) {
            ImageLoader.loadQrCode(this, qcodeUrl, ivWxQcode);
        } else {
            ivWxQcode.setImageResource(R.mipmap.add_wx_qcode_icon);
        }

    }
}
