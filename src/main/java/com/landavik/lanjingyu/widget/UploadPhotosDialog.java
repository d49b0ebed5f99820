/*
 * Shows a full-width bottom sheet with an upload action and a cancel action. Upload opens
 * PictureSelector's image gallery, limited to exactly one image with cropping and compression, and
 * the result is returned under the caller's request code. If a Fragment was supplied, the result
 * goes to that fragment; otherwise it goes to the activity. show and dismiss act only while the
 * activity is alive, not finishing, and the dialog is in the matching shown state.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.PictureStyleHelper;

import app.api.GlideImageEngine;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.landavik.lanjingyu.R;

public class UploadPhotosDialog extends Dialog {

    public Activity activity;
    public View contentView;

    public Fragment fragment;

    @BindView(R.id.tv_upload)
    public TextView mTvUpload;
    @BindView(R.id.cancel)
    public TextView mTvCancel;

    /**
     * The fragment is assigned after the delegated constructor finishes, which still works because
     * openGallery2 reads it only when upload is clicked.
     */
    public UploadPhotosDialog(@NonNull Activity activity, Fragment fragment, int requestCode) {
        this(activity, requestCode);
        this.fragment = fragment;
    }

    public UploadPhotosDialog(@NonNull Activity context, int requestCode) {
        super(context, R.style.CommonDialogTheme);
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upload_photos, null);
        }
        this.activity = context;
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        // Binding follows setContentView, and the listeners below use the bound fields, so this
        // order must stay.
        ButterKnife.bind(this, contentView);

        Window window = getWindow();
        if (window == null) {
            // Without a window, the click listeners and layout below are never set up.
            return;
        }


        // The lambda captures requestCode, so every upload from this dialog reports results under
        // the code given at construction.
        mTvUpload.setOnClickListener((v) -> onUploadClick(requestCode,v));

        mTvCancel.setOnClickListener((v) -> onCancelClick(v));


        // Pins the sheet to the bottom at full width with wrap-content height; the width is set
        // again from the measured screen width below.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        int width = DisplayUtils.getScreenWidth();
        params.width = width;
        window.setAttributes(params);
    }

    private void onUploadClick(int requestCode, View view) {

        // The gallery opens before the dismiss call, and dismiss is ignored if the activity is
        // finishing.
        openGallery2(requestCode);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Skips dismissal when the activity is finishing or the dialog is not showing.
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Also prevents a second show while the dialog is already visible.
        if (activity != null && !activity.isFinishing() && !isShowing()) {

            super.show();
        }
    }

    public final void openGallery2(int requestCode) {

        // Choosing the fragment when present sends the selection result to that fragment's result
        // handler instead of the activity's.
        PictureSelector selector = fragment == null ? PictureSelector.create(activity) : PictureSelector.create(fragment);

        selector.openGallery(SelectMimeType.ofImage())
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
                .setCropEngine(PictureStyleHelper.getCropEngine(true, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(15 + 1)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }
}
