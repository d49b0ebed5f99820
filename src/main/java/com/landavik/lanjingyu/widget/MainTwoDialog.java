/*
 * Two-button variant of the prompt dialog on the popup_dialog_two layout, with a title and tip but
 * no content text. The show methods reveal a view and set its text, showSecondButton and
 * hideSecondButton toggle the second action, and the CancelableProgress receives 0, 1 or cancel
 * after the dialog dismisses. The width is fixed at 280 dp when initViews runs.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.landavik.lanjingyu.R;

import app.callback2.GuardedClickListener;
import app.callback2.CancelableProgress;

import app.ui.BaseDialog;

public class MainTwoDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.confirm)
    public Button mConfirm;
    @BindView(R.id.confirm2)
    public Button mConfirm2;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.cancel)
    public View mCancel;
    /**
     * Optional; when null, clicks only dismiss the dialog.
     */
    public CancelableProgress listener;

    public MainTwoDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_dialog_two;
    }

    public void setListener(CancelableProgress listener) {
        this.listener = listener;
    }

    public void showTitle(CharSequence title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    public void showTip(CharSequence tip) {
        mTvTip.setVisibility(View.VISIBLE);
        mTvTip.setText(tip);
    }

    public void showConfirmText(CharSequence confirmText) {
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(confirmText);
    }

    @Override
    public void initViews() {
        // confirm maps to onProgress(0) and confirm2 to onProgress(1), and the remaining wired
        // view, cancel, calls cancel(). dismiss comes first in each case.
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
        //主动设置宽度
        setWidth(DisplayUtils.dp2px(280.0F));
    }

    public void showSecondButton(CharSequence secondText) {
        mConfirm2.setVisibility(View.VISIBLE);
        mConfirm2.setText(secondText);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
     */
    public void hideSecondButton() {
        mConfirm2.setVisibility(View.GONE);
    }
}
