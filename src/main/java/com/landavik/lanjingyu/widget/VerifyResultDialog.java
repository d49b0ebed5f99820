/*
 * Shows an icon, a title and content text with confirm and cancel buttons;
 * VerifyResultDialog_ViewBinding fills the views. Callers pass the text to showResult, which fills
 * the views and then shows the dialog, while setConfirmText and setContentGravity adjust it. A
 * button click dismisses the dialog first and then reports to the optional CancelableProgress:
 * confirm as onProgress(0), any other view as cancel().
 */
package com.landavik.lanjingyu.widget;

import app.callback2.CancelableProgress;
import app.callback2.GuardedClickListener;
import app.ui.BaseDialog;
import app.util.DisplayUtils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.landavik.lanjingyu.R;

public class VerifyResultDialog extends BaseDialog {
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(2131297633)
    public TextView mTvContent;
    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;
    /**
     * When this is null, clicks only dismiss the dialog.
     */
    public CancelableProgress listener;

    public void setListener(CancelableProgress listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify_result;
    }

    @Override
    public void initViews() {
        GuardedClickListener clickListener = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                dismiss();
                if (listener != null) {
                    if (v.getId() == R.id.confirm) {
                        listener.onProgress(0);
                    } else {
                        listener.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(clickListener);
        mConfirm.setOnClickListener(clickListener);
        // The width is fixed at 280dp, converted to pixels for the device density.
        setWidth(DisplayUtils.dp2px(280.0F));
    }

    /**
     * The views are filled before super.show(), so the dialog appears with the new values.
     */
    public void showResult(int iconId, String title, String content) {
        mIvIcon.setImageResource(iconId);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        super.show();
    }

    public void setConfirmText(String text) {
        mConfirm.setText(text);
    }

    public void setContentGravity(int gravity) {
        mTvContent.setGravity(gravity);
    }

    public VerifyResultDialog(@NonNull Activity activity) {
        super(activity);
    }
}
