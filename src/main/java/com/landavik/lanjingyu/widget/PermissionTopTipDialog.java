/*
 * Non-cancelable dialog that shows one permission message in a full-size window with bottom
 * gravity and a top-to-bottom window animation. show and dismiss do nothing once the host activity
 * is finishing or destroyed. They also do nothing when the dialog is already in the requested
 * state.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;

/**
 * 顶部提示窗
 */

public class PermissionTopTipDialog extends Dialog {
    public Activity activity;
    @BindView(R.id.tv_permission_content)
    public TextView tvPermissionContent;

    public PermissionTopTipDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_phone_info_permision, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCancelable(false);
        Window dialogWindow = getWindow();
        // With no window, the layout, gravity, animation and width settings are all skipped.
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_top_to_bottom_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is then set to the screen width in pixels, replacing the MATCH_PARENT set by
        // setLayout.
        lp.width = DisplayUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
    }

    public void setPermissionContent(String content) {
        // The field is null after the binding has been cleared, so the text is simply not set
        // then.
        if (tvPermissionContent != null) {
            tvPermissionContent.setText(content);
        }
    }

    @Override
    public void dismiss() {
        if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Late or repeated calls return early instead of showing a dialog for a finishing or
        // destroyed activity.
        if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
