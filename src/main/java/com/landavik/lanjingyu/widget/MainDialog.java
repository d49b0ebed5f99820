/*
 * Generic prompt dialog with a title, content, tip, up to two action buttons and a cancel view,
 * built on BaseDialog with the popup_dialog layout. Callers fill it through the show and set
 * methods and register a CancelableProgress; any click closes the dialog and then reports which
 * control was hit, as an index or a cancel. The show methods make their view visible before
 * setting its text, and every one of these methods touches bound views, so they work only after
 * those fields are bound.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.landavik.lanjingyu.R;

import app.callback2.GuardedClickListener;
import app.callback2.CancelableProgress;

import app.ui.BaseDialog;

public class MainDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.confirm)
    public Button mConfirm;
    @BindView(R.id.confirm2)
    public Button mConfirm2;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.cancel)
    public View mCancel;
    /**
     * Optional; when null, a click only closes the dialog.
     */
    public CancelableProgress listener;

    public MainDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_dialog;
    }

    public void setListener(CancelableProgress listener) {
        this.listener = listener;
    }

    public TextView showTitle(CharSequence title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        return mTvTitle;
    }

    public TextView showContent(CharSequence content) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
        return mTvContent;
    }

    public void setConfirmText(CharSequence confirmText) {
        mConfirm.setText(confirmText);
    }

    public TextView showTip(CharSequence tip) {
        mTvTip.setVisibility(View.VISIBLE);
        mTvTip.setText(tip);
        return mTvTip;
    }

    public void setConfirmTextSize(float confirmTextSize) {
        mConfirm.setTextSize(confirmTextSize);
    }

    public void setCancelVisible(boolean visable) {
        mCancel.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        // One listener serves all three controls and tells them apart by view id: confirm gives
        // onProgress(0), confirm2 gives onProgress(1), and any other id, which among the wired
        // views is only cancel, calls cancel(). dismiss runs before the callback, so the callback
        // sees a dialog that is already closing.
        GuardedClickListener lis = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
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
        mCancel.setOnClickListener(lis);
        mConfirm.setOnClickListener(lis);
        mConfirm2.setOnClickListener(lis);
    }

    public void showSecondButton(CharSequence secondText) {
        mConfirm2.setVisibility(View.VISIBLE);
        mConfirm2.setText(secondText);
    }
}
