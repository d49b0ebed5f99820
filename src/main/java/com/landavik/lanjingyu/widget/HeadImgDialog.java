/*
 * Defines a 280dp-wide two-button dialog on top of BaseDialog, using the dialog_headimg layout.
 * Both buttons share one click handler that closes the dialog and then tells the
 * CancelableProgress listener, if one is set, which button was pressed.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.landavik.lanjingyu.R;

import app.callback2.GuardedClickListener;
import app.callback2.CancelableProgress;

import app.ui.BaseDialog;

public class HeadImgDialog extends BaseDialog {

    @Override
    public void initViews() {
        // Dismiss runs before the listener, so the dialog closes even when no listener is set;
        // confirm reports onProgress(0) and any other bound view reports cancel.
        GuardedClickListener listener1 = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                HeadImgDialog.this.dismiss();
                if (listener != null){
                    if (v.getId() ==R.id.confirm){
                        listener.onProgress(0);
                    }else {
                        listener.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(listener1);
        mConfirm.setOnClickListener(listener1);
        setWidth(DisplayUtils.dp2px(280f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_headimg;
    }

    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;

    /**
     * Set through setListener; it may stay null, in which case clicks only dismiss.
     */
    public CancelableProgress listener;

    public void setListener(CancelableProgress listener) {
        this.listener = listener;
    }

    public HeadImgDialog(@NonNull Activity activity) {
        super(activity);
    }
}
