/*
 * Shows a dialog asking for a city and a channel picked from a list of options, then hands both to
 * an OnSubmitListener. The constructor inflates the layout, lets ButterKnife wire fields and
 * clicks through ApplyInvitaionCodeDialog_ViewBinding, and sizes the window; clicks then reach
 * onClick, which opens the option list, copies a picked option into mTvChannel, validates and
 * submits, or closes. show and dismiss do nothing while the owning activity is finishing or the
 * dialog is already in the requested state.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.ToastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;

//申请邀请码的弹窗
public class ApplyInvitaionCodeDialog extends Dialog {

    public Activity activity;

    public View contentView;

    /**
     * May be null; confirm then still dismisses without reporting.
     */
    public OnSubmitListener listener;

    @BindView(R.id.et_city)
    public EditText mEtCity;
    @BindView(R.id.tv_channel)
    public TextView mTvChannel;
    @BindView(R.id.tv_channel2)
    public TextView mTvChannel2;
    @BindView(R.id.ll_list)
    public LinearLayout mLlList;

    public ApplyInvitaionCodeDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_apply_invitaion_code, null);
        }
        // Binding must finish before any click reaches onClick, since the handlers use the bound
        // fields.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        setContentView(this.contentView);
        Window window = getWindow();
        // Without a window the dialog keeps its default width.
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width minus twice DisplayUtils.dp2px(40); if that returns 120 on a 1080 px
        // screen, the width is 840.
        params.width = this.activity.getResources().getDisplayMetrics().widthPixels
                - DisplayUtils.dp2px(40.f) * 2;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Skipping dismiss on a finishing activity and on a hidden dialog makes repeated calls
        // harmless.
        if (null == this.activity || this.activity.isFinishing()) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if (null == this.activity || this.activity.isFinishing()) {
            return;
        }
        if (isShowing()) {
            return;
        }
        super.show();
    }

    @OnClick({R.id.confirm, R.id.btn_close, R.id.tv_channel, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7})
    public void onClick(View v) {
        switch (v.getId()) {
            // The channel field opens the option list instead of taking typed input.
            case R.id.tv_channel: {
                mLlList.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.tv_1:
            case R.id.tv_2:
            case R.id.tv_3:
            case R.id.tv_4:
            case R.id.tv_5:
            case R.id.tv_6:
            case R.id.tv_7: {
                // Any option copies its own text into the channel field and hides the list again.
                String text = ((TextView) v).getText().toString();

                mTvChannel.setText(text);

                mTvChannel.setText(text);
                mLlList.setVisibility(View.GONE);
                break;
            }
            case R.id.confirm: {
                String city = mEtCity.getText().toString();

                // Each failed check shows a prompt and returns, leaving the dialog open.
                if (TextUtils.isEmpty(city)) {
                    ToastHelper.showBottom(App.getInstance(), "请输入所在城市");
                    return;
                }

                String channel = mTvChannel.getText().toString();

                if (TextUtils.isEmpty(channel)) {
                    ToastHelper.showBottom(App.getInstance(), "请输入从哪里知道我们的");
                    return;
                }

                // Values are passed before dismissing, and dismiss may still be skipped if the
                // activity is finishing.
                if (listener != null)
                    listener.onSubmit(city, channel);
                dismiss();
                break;
            }
            case R.id.btn_close: {
                dismiss();
                break;
            }
        }
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the entered city and the chosen channel text, both non-empty.
     */
    public interface OnSubmitListener {
        void onSubmit(String city, String channel);
    }

}
