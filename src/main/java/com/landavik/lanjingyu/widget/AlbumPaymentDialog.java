/*
 * Dialog that asks for a positive whole-number amount and reports it through PaymentListener, or
 * reports cancel when it is closed. The constructor inflates and binds the layout, attaches one
 * guarded click handler to both the close and confirm views, and makes the dialog non-cancelable
 * so only those two views end it. show and dismiss are overridden to act only while the owning
 * activity is not finishing and only when the showing state actually changes.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;

import app.callback2.GuardedClickListener;

public class AlbumPaymentDialog extends Dialog {
    @BindView(R.id.btn_close)
    public View     mBtnClose;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    @BindView(R.id.et_cost)
    public EditText mEtCost;

    public Activity activity;
    public View contentView;
    public PaymentListener paymentListener;

    public AlbumPaymentDialog(@NonNull Activity activity, String payTitle, String payDesc) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_album_payment, null);
        }
        ButterKnife.bind(this, contentView);

        // Since this handler is attached only to the close and confirm views, any id other than
        // confirm is the close button and reports cancel.
        GuardedClickListener clickListener = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                if (v.getId()==R.id.confirm) {
                    String str = mEtCost.getText().toString();
                    if (TextUtils.isEmpty(str)) {
                        ToastHelper.showBottom(App.getInstance(), "请输入金额");
                        return;
                    }
                    // Input that fails to parse, such as "12a" or a number beyond int range,
                    // throws and is caught, leaving the dialog open with no toast; "0" or "-5"
                    // show a toast instead, and "30" calls onConfirm(30) and then dismisses.
                    try {
                        if (Integer.parseInt(str) <= 0) {
                            ToastHelper.showBottom(App.getInstance(), "输入金额不能小于0");
                            return;
                        }

                        paymentListener.onConfirm(Integer.parseInt(str));
                        AlbumPaymentDialog.this.dismiss();
                    } catch (Exception e) {

                    }
                } else {
                    paymentListener.cancel();
                    AlbumPaymentDialog.this.dismiss();
                }

            }
        };

        mBtnClose.setOnClickListener(clickListener);
        mConfirm.setOnClickListener(clickListener);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Leaves a 40dp margin on each side of the activity's display width: with a 1080px display
        // and dp2px(40f) = 120, the width is 840px.
        params.width = activity.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(40f) * 2;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Writes the negated dialog_location_offward dimension into the window's y offset before
        // the window is shown.
        window.getAttributes().y = -(int) getContext().getResources().getDimension(R.dimen.dialog_location_offward);
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    public void setListener(PaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    public interface PaymentListener {
        void onConfirm(int payMoney);
        void cancel();
    }
}
