/*
 * Shows a fixed-width modal built from dialog_vip, and both its cancel and confirm controls close
 * it. ButterKnife.bind fills the annotated view fields from the inflated layout, and the two
 * setters change the background image and the confirm label after construction. dismiss goes ahead
 * only while the owning activity is not finishing and the dialog is showing.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;

import app.callback2.GuardedClickListener;

public class VipDialog extends Dialog {

    public Activity activity;
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.cancel)
    public ImageView mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;

    public VipDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_vip, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // One GuardedClickListener serves both buttons, so confirm only dismisses unless a caller
        // replaces its listener.
        GuardedClickListener dismissListener = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                VipDialog.this.dismiss();
            }
        };

        mCancel.setOnClickListener(dismissListener);
        mConfirm.setOnClickListener(dismissListener);

        // Touches outside the dialog window do not close it.
        setCanceledOnTouchOutside(false);


        Window window = getWindow();
        // Without a window, the width stays as the theme sets it.
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams attributes = window.getAttributes();
        // 291 dp is converted to pixels for the current screen density.
        attributes.width = DisplayUtils.dp2px(291.0F);
        window.setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // Skips dismissing when the activity is gone or finishing, or when the dialog is not on
        // screen.
        if (null != activity && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    public void setBgImageResource(int resId) {
        mIvBg.setImageResource(resId);
    }

    public void setConfirmText(String confirm) {
        mConfirm.setText(confirm);
    }
}
