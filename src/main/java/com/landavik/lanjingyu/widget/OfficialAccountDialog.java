/*
 * Shows a dialog with coloured text and an image view that can hold a QR code, plus buttons to
 * save that image, to unbind the account on the server, or to close. The QR code and unbind
 * requests run through ApiService. Their subscriptions go into the caller's CompositeDisposable
 * rather than being held by the dialog. Saving needs storage permission first. saveImage shows a
 * tip dialog and starts the request, and whichever of onStorageGranted or onStorageDenied runs
 * afterwards dismisses that tip through the shared permissionDialog field. A successful unbind
 * clears the global GuestState.isSubscribed flag.
 */
package com.landavik.lanjingyu.widget;

import app.analytics.UmengAnalytics;
import app.api.ApiService;
import app.config.AppConstants;
import app.login.NimLoginHelper;
import permission.PermissionRequester;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import network.ApiCallback;
import state.GuestState;
import app.ui.BaseDialog;
import app.util.ColorTextUtil;
import app.util.FileUtils2;
import app.util.QrCodeUtils;
import app.util.ToastHelper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;

import java.util.List;
import java.util.Map;

/**
 * Describe: 官方公众号关注二维码
 */

public class OfficialAccountDialog extends BaseDialog {

    /**
     * Filled in by OfficialAccountDialog_ViewBinding from the dialog_official_account layout;
     * these fields are null again after that binding's unbind.
     */
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.confirm)
    public Button mBtnConfirm;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.unbind)
    public Button mBtnUnbind;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;

    /**
     * Created anew by each saveImage call and read by the permission callbacks, which dismiss it;
     * it stays null until the first save.
     */
    public PermissionTopTipDialog permissionDialog = null;
    /**
     * Supplied by the caller, which owns it; every request this dialog starts is added here.
     */
    public CompositeDisposable subscriber;
    public String content;

    /**
     * content must be assigned before bindContent runs, since bindContent reads it to build the
     * text.
     */
    public OfficialAccountDialog(@NonNull Activity activity, String content, CompositeDisposable subscriber) {
        super(activity, R.style.CommonDialogTheme);
        this.content = content;
        this.subscriber = subscriber;
        bindContent();
    }

    public final void bindContent() {
        // ColorTextUtil turns the raw content string into a styled CharSequence for the text view.
        CharSequence charSequence = ColorTextUtil.buildColoredText(content);
        mTvContent.setText(charSequence);
    }

    @Override
    public void initViews() {
        // Tapping outside the dialog closes it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_official_account;
    }

    @OnClick({R.id.confirm, R.id.iv_close, R.id.unbind})
    public void onViewClick(View v) {
        // Confirm dismisses right after starting the save, without waiting for the permission
        // result. Unbind does not dismiss here: onUnbindResult or the error callback closes the
        // dialog once the request ends.
        switch (v.getId()) {
            case R.id.confirm:
                saveImage();
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.unbind:
                requestUnbind();
                break;
        }
    }

    public void requestQrCode() {
        // The result map goes to showQrCode; request errors go to the ApiCallback built with the
        // given path.
        Disposable disposable = ApiService.getInstance().fetchPeerMap().subscribe(this::showQrCode, new ApiCallback("/c3/kzpi/be-qkn-simrxp"));
        subscriber.add(disposable);
    }

    private void showQrCode(Map map) throws Exception {
        if (map != null) {
            // Encodes the map's "url" entry as a 300 by 300 bitmap. A null map leaves the image
            // view unchanged. A non-String "url" fails the cast.
            Bitmap bitmap = QrCodeUtils.createQrCode((String) map.get("url"), 300, 300, null, AppConstants.EXTERNAL_CACHE_DIR);
            mIvIcon.setImageBitmap(bitmap);
        }
    }

    public void requestUnbind() {
        Disposable disposable = ApiService.getInstance().unbindAccount().subscribe(this::onUnbindResult, new ApiCallback("/c3/kzpi/ipuwpcp-be-qkn") {
            // Overrides ApiCallback's error handling so that a failed unbind only closes the
            // dialog, with no message.
            @Override
            public void onError(ForestException e) {
                dismiss();
            }
        });
        subscriber.add(disposable);
    }

    private void onUnbindResult(ResultObject response) throws Exception {
        // A ret of 0 means success. GuestState.isSubscribed is cleared only then. Any other ret shows the
        // server's message instead.
        if (response.getRet() == 0) {
            Toast.makeText(activity, "解绑成功", Toast.LENGTH_LONG).show();
            GuestState.isSubscribed = false;
        } else {
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_LONG).show();
        }
        // Runs after both the success and the failure branch, so any server reply closes the
        // dialog.
        dismiss();
    }

    public void saveImage() {
        // Stops here when the host activity is already destroyed, so no tip dialog is shown on a
        // dead window.
        if (NimLoginHelper.isActivityDestroyed(activity)) {
            return;
        }
        permissionDialog = new PermissionTopTipDialog(activity);
        permissionDialog.setPermissionContent(activity.getString(R.string.permission_tip_get_storage));
        permissionDialog.show();
        // Asks for both read and write storage. The answer arrives later, in onStorageGranted or
        // onStorageDenied.
        PermissionRequester.with(activity)
                .request()
                .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(this::onStorageGranted)
                .onDenied(this::onStorageDenied)
                .start();
    }

    private void onStorageGranted(List permissions) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        UmengAnalytics.reportSimpleEvent("同意存储权限", 1905);
        // The drawing cache holds what the icon currently shows. The bitmap is built from it and
        // the cache is switched off again at the end.
        mIvIcon.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mIvIcon.getDrawingCache());
        boolean isSaved = FileUtils2.saveBitmapToAlbum(activity, bitmap, "示例公众号");
        // Only a successful save shows a toast; a failed save gives no feedback.
        if (isSaved) {
            Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
        }
        mIvIcon.setDrawingCacheEnabled(false);
    }

    private void onStorageDenied(List permissions) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        UmengAnalytics.reportSimpleEvent("拒绝存储权限", 1906);
        ToastHelper.showBottom(App.getInstance(), "请打开存储权限，否则无法保存图片！");
        // When the user has chosen never to be asked again, the app opens the permission settings
        // screen with request code 1.
        if (PermissionRequester.hasAlwaysDeniedPermission(activity, permissions)) {
            PermissionRequester.with(activity).request().setting().start(1);
        }
    }
}
