/*
 * Wires the three buttons to one guarded listener, which dismisses the dialog and then reports to
 * the CancelableProgress according to the tapped view's id. The views exist only after initViews,
 * so setupTexts and setCancelVisible must be called after it has run.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.R;

import app.callback2.CancelableProgress;
import app.callback2.GuardedClickListener;
import app.ui.BaseDialog;

/**
 * Chat paywall: a title, a content line, the VIP button (reports 0) and, when a pay hint is given,
 * a second button to pay for this chat only (reports 1). The cancel view calls cancel().
 */
public class ChatVipDialog extends BaseDialog {
    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mConfirm;
    public TextView mConfirm2;
    public View mCancel;
    /**
     * May stay null; the buttons then only dismiss the dialog.
     */
    public CancelableProgress listener;

    public ChatVipDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_vip;
    }

    @Override
    public void initViews() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mConfirm = findViewById(R.id.confirm);
        mConfirm2 = findViewById(R.id.confirm2);
        mCancel = findViewById(R.id.cancel);
        GuardedClickListener lis = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog or screen does so with this one already closed.
                dismiss();
                if (listener != null) {
                    if (v.getId() == R.id.confirm) {
                        listener.onProgress(0);
                    } else if (v.getId() == R.id.confirm2) {
                        listener.onProgress(1);
                    } else {
                        listener.cancel();
                    }
                }
            }
        };
        mConfirm.setOnClickListener(lis);
        mConfirm2.setOnClickListener(lis);
        mCancel.setOnClickListener(lis);
    }

    public void setListener(CancelableProgress listener) {
        this.listener = listener;
    }

    /**
     * An empty payHint hides the pay button.
     */
    public void setupTexts(String title, String content, String buttonText, String payHint) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mConfirm.setText(buttonText);
        // The pay text is set even while the button is hidden.
        mConfirm2.setVisibility(TextUtils.isEmpty(payHint) ? View.GONE : View.VISIBLE);
        mConfirm2.setText(payHint);
    }

    /**
     * When false, neither the back key nor a touch outside closes the dialog.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        // Touch outside is turned off whatever the argument is, so with true only the back key
        // closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setCancelVisible(boolean visible) {
        mCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
