/*
 * Shows a fixed-size two-button prompt with a title and tip text and reports the user's choice to
 * a ConfirmListener. The constructor binds the views and gives both buttons one click handler,
 * which dismisses the dialog first and then calls onConfirm or cancel by view id. setListener must
 * be called before the user can click, since the handler calls listener without a null check. show
 * and dismiss both do nothing once the activity is finishing.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;

import app.callback2.GuardedClickListener;

/**
 * @Description 两个按钮的提示弹窗
 */
public class DoubleTipDialog extends Dialog {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.cancel)
    public TextView mCancel;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    public View contentView;
    public Activity activity;

    public DoubleTipDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        activity = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_with_tip, null);
        }
        ButterKnife.bind(this, contentView);
        // The dialog is already closed when the listener runs, and any id other than confirm
        // counts as cancel.
        GuardedClickListener guardedClickListener = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                DoubleTipDialog.this.dismiss();
                if (v.getId() == R.id.confirm) {
                    listener.onConfirm();
                } else {
                    listener.cancel();
                }

            }
        };
        mCancel.setOnClickListener(guardedClickListener);
        mConfirm.setOnClickListener(guardedClickListener);

        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        Resources res = getContext().getResources();
        // Width and height come from dimension resources in pixels, and the int cast drops any
        // fraction.
        attributes.width = (int) res.getDimension(R.dimen.dialog_with_tip_width);
        attributes.height = (int) res.getDimension(R.dimen.dialog_with_tip_height);
        window.setAttributes(attributes);
    }

    public void setTipText(String content) {
        mTvTip.setText(content);
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Moves the dialog up by the offward dimension through the live window attributes before
        // showing. A call while the dialog is already visible is ignored.
        int offward = (int) getContext().getResources().getDimension(R.dimen.dialog_location_offward);
        attributes.y = -offward;
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    public ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {

        void onConfirm();

        void cancel();
    }
}
