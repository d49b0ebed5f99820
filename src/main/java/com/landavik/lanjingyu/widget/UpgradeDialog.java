/*
 * Shows a software-update dialog built from a VersionBean. Its description lines become the
 * message, and its mandatory flag decides whether the dialog can be dismissed. When the bean names
 * a market package, the update button tries to open that app market and then exits the app. If
 * there is no market package, or opening the market throws, it falls back to checkAndInstall.
 * checkAndInstall reuses a newer APK already saved in external Downloads, or deletes the old file
 * and downloads from the bean's URL. FileDownloader callbacks then drive the progress bar, the
 * installer, or a failure toast followed by dismissal. Views must be bound in the constructor
 * before they are used.
 */
package com.landavik.lanjingyu.widget;

import app.util.FileUtils2;
import app.util.ToastHelper;
import app.util.DisplayUtils;
import app.util.AppUtils;
import app.util.AppFeatureHelper;

import app.login.NimLoginHelper;

import app.api.FileDownloader;

import app.installer.ApkInstaller;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UpdataDataBean;

import java.io.File;
import java.util.List;

/**
 * 自定义界面：软件更新弹窗
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener, FileDownloader.DownloadListener {
    public View contentView;
    public FileDownloader downloader;

    @BindView(R.id.tv_content)
    public TextView mTvContent;

    @BindView(R.id.bt_update)
    public Button mBtUpdate;

    @BindView(R.id.pb_progressbar)
    public ProgressBar mPbProgressbar;

    @BindView(R.id.fl_cancel)
    public View mFlCancel;

    public UpdataDataBean.VersionDataBean.VersionBean versionBean;
    public Activity activity;

    public UpgradeDialog(@NonNull Activity activity, UpdataDataBean.VersionDataBean.VersionBean versionBean) {
        super(activity, R.style.CommonDialogTheme);
        this.versionBean = versionBean;
        this.activity = activity;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade, null);
        }
        // Must run before the listeners and text below are set, because the annotated view fields
        // are null until binding.
        ButterKnife.bind(this, contentView);
        mBtUpdate.setOnClickListener(this);
        mFlCancel.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        setContentView(contentView);

        //设置属性
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();

        int width = DisplayUtils.getScreenWidth();
        // Leaves a 40dp margin on each side of the screen width; at density 2 a 720px screen gives
        // 720 - 80*2 = 560px.
        params.width = width - DisplayUtils.dp2px(40) * 2;
        window.setAttributes(params);

        //初始化下载
        downloader = new FileDownloader();
        downloader.setListener(this);

        // Joins the description lines with newlines and no trailing newline; for example, ["A",
        // "B"] becomes "A\nB". A null list leaves the message empty.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> description = versionBean.getDescription();
        if (description != null) {
            for (int i = 0; i < description.size(); i++) {
                stringBuilder.append(description.get(i));
                if (i != description.size() - 1) {
                    stringBuilder.append("\n");
                }
            }
        }

        mTvContent.setText(stringBuilder);

        // Only a value of exactly 1 makes the update mandatory; every other value keeps the dialog
        // dismissable.
        if (versionBean.getMandatoryUpdate() == 1) {
            // Blocks the back key. INVISIBLE, unlike GONE, hides the cancel view but keeps its
            // space in the layout.
            setCancelable(false);
            mFlCancel.setVisibility(View.INVISIBLE);
        } else {
            setCancelable(true);
            mFlCancel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update:
                onUpdateClick();
                break;
            case R.id.fl_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        Resources res = getContext().getResources();
        // A negative y shifts the window up from its gravity position by the dimen
        // dialog_location_offward.
        params.y = -(int) res.getDimension(R.dimen.dialog_location_offward);
        super.show();
    }


    @Override
    public void onProgress(int progress) {
        mPbProgressbar.setProgress(progress);
    }

    @Override
    public void onSuccess(File file) {

        // Skips the installer and view resets when the activity is destroyed, because both need a
        // live activity.
        if (!NimLoginHelper.isActivityDestroyed(activity)) {
            ApkInstaller.with(activity).request().apkFile(file).start();

            mBtUpdate.setVisibility(View.VISIBLE);
            mPbProgressbar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastHelper.showBottom(activity, "下载失败！");
        // Closes the dialog even when the update is mandatory, because dismiss() is not blocked by
        // setCancelable(false).
        dismiss();
    }

    public final void onUpdateClick() {

        // A non-empty market package chooses the store route; an empty or null value goes straight
        // to downloading.
        if (!TextUtils.isEmpty(versionBean.getMarketPackage())) {

            try {

                // Order matters here: the market opens first, then the dialog closes, then the app
                // exits. If the market call throws, the two steps after it never run.
                AppFeatureHelper.openAppMarket(activity, activity.getPackageName(), versionBean.getMarketPackage());
                dismiss();
                App.exitApp(activity);

            } catch (Exception e) {
                checkAndInstall();
            }
        } else {
            checkAndInstall();
        }
    }


    /**
     * 检测已下载的文件版本,并执行下载和安装
     */
    public final void checkAndInstall() {
        String filePath = activity.getString(R.string.app_name) + ".apk";
        // The path is the same fixed one every time, built from app_name plus ".apk" in
        // app-specific external Downloads.
        final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filePath);

        // A saved APK whose version code is not higher than the installed app's, for example 11
        // against 11, is deleted and downloaded again.
        if (AppUtils.getApkVersionCode(activity, file) <= AppUtils.getVersionCode()) {
            FileUtils2.deleteFile(file);
            String url = versionBean.getDownloadURL();
            downloader.download(url, file);
            // Swaps the button for the progress bar; onSuccess swaps them back after the install
            // starts.
            mBtUpdate.setVisibility(View.GONE);
            mPbProgressbar.setVisibility(View.VISIBLE);
        } else {
            // Calls the success callback directly, so a newer file already on disk takes the same
            // install path as a fresh download.
            onSuccess(file);
        }
    }


}
