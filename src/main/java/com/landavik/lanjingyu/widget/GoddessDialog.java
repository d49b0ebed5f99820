/*
 * Shows a non-cancelable 280dp-wide prompt with cancel and confirm buttons. ButterKnife binds the
 * fields and routes both buttons to onClick through GoddessDialog_ViewBinding; open sets the mode
 * and callback, and confirm reports to that callback before closing. As in FemaleStatusDialog,
 * show and dismiss are skipped while the host activity is null, finishing or destroyed.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;

public class GoddessDialog extends Dialog {

    @BindView(R.id.et_input)
    public EditText mEtInput;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;

    public Activity activity;

    /**
     * Mode passed to open; only the value 1 changes the content there.
     */
    public int type;
    public interface  ConfirmCallback{
        void onConfirm(String text);
    }
    public ConfirmCallback callback;

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        // Both buttons close the dialog; only confirm notifies the callback first, always with an
        // empty string, and a null callback is skipped.
        switch (view.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                if (callback != null)
                    callback.onConfirm("");
                dismiss();
                break;
        }
    }

    public GoddessDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_goddess, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Back presses and outside touches won't close it, so the user closes it with the buttons.
        setCancelable(false);

        Window window = getWindow();

        if (window == null)
            return;

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = DisplayUtils.dp2px(280.0F);
        window.setAttributes(windowParams);
    }

    /**
     * Call before show: type 1 hides the input field and replaces the message with the
     * video-submitted notice, while other types keep the inflated layout. The callback replaces
     * any earlier one.
     */
    public void open(int type, ConfirmCallback callback) {
        this.type = type;
        if (type == 1) {
            // 认证视频已提交
            mEtInput.setVisibility(View.GONE);
            mTvContent.setText("      您的认证视频已成功提交，我们会在3个工作日审核完成，届时会通过系统消息告知结果，请注意查收！");
        }

        this.callback = callback;
    }

    @Override
    public void show() {
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (activity.isDestroyed())
            return;
        if (!isShowing())
            super.show();
    }

    @Override
    public void dismiss() {
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (activity.isDestroyed())
            return;
        if (isShowing())
            super.dismiss();
    }
}
