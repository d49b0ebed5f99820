/*
 * Same prompt pattern as MainDialog with a third action button, using the popup_three_dialog
 * layout. Callers set the title and content, reveal extra buttons with showSecondButton and
 * showThirdButton, and register a CancelableProgress. Any click first dismisses the dialog and
 * then reports an index for the button pressed, or cancel for the cancel view.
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

public class MainThreeDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.confirm)
    public Button mConfirm;
    @BindView(R.id.confirm2)
    public Button mConfirm2;
    @BindView(R.id.confirm3)
    public Button mConfirm3;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.cancel)
    public View mCancel;
    /**
     * Optional; if null, every click only dismisses the dialog.
     */
    public CancelableProgress listener;

    public MainThreeDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_three_dialog;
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

    @Override
    public void initViews() {
        // Ids map to indexes in button order: confirm 0, confirm2 1, confirm3 2; any other id,
        // which among the wired views is only cancel, becomes cancel(). For example, tapping the
        // third button closes the dialog and then calls onProgress(2).
        GuardedClickListener lis = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                dismiss();
                if (listener != null) {
                    if (v.getId() == R.id.confirm) {
                        listener.onProgress(0);
                    } else if (v.getId() == R.id.confirm2) {
                        listener.onProgress(1);
                    } else if (v.getId() == R.id.confirm3) {
                        listener.onProgress(2);
                    } else {
                        listener.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(lis);
        mConfirm.setOnClickListener(lis);
        mConfirm2.setOnClickListener(lis);
        mConfirm3.setOnClickListener(lis);
    }

    /**
     * Makes the second button visible with the given label; its clicks report index 1.
     */
    public void showSecondButton(CharSequence secondText) {
        mConfirm2.setVisibility(View.VISIBLE);
        mConfirm2.setText(secondText);
    }

    /**
     * Makes the third button visible with the given label; its clicks report index 2.
     */
    public void showThirdButton(CharSequence thirdText) {
        mConfirm3.setVisibility(View.VISIBLE);
        mConfirm3.setText(thirdText);
    }
}
