/*
 * Builds a confirmation dialog on BaseDialog, using the dialog_unbind_pay_way layout with a title,
 * tip, content text and two buttons. initViews attaches one guarded click listener to both buttons
 * and fixes the width at 300dp. Every click closes the dialog first, then reports the choice to
 * the optional CancelableProgress: confirm becomes onProgress(0), and cancel becomes cancel(). Set
 * the listener before the user clicks, because it is read only when a click arrives.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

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

public class UnbindPayWayDialog extends BaseDialog {


    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_content)
    public TextView mTvContent;

    @BindView(R.id.cancel)
    public Button mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;

    /**
     * Can be called before or after the dialog is shown, since the click handler reads the field
     * only when a click happens.
     */
    public void setListener(CancelableProgress listener) {
        this.listener = listener;
    }

    public CancelableProgress listener;


    public UnbindPayWayDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unbind_pay_way;
    }

    @Override
    public void initViews() {

        GuardedClickListener clickListener = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                // Dismissing before the callback means the dialog is already closed when the
                // listener runs, even if the listener opens another screen.
                dismiss();
                // With no listener set, a click only closes the dialog.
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

        // Converts 300dp to pixels for the current screen density, for example 900px at density 3.
        int width = DisplayUtils.dp2px(300);

        setWidth(width);
    }


}
