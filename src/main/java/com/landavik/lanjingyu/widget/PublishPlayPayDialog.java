/*
 * Full-width payment dialog anchored to the bottom of the screen that shows an amount and a
 * balance and reports one of three choices to PayListener. The constructor sets the layout and
 * binds the views, so setAmountAndBalance can be called any time after construction. Each bound
 * button goes through onViewClicked, which notifies the listener when one is set and then
 * dismisses. Both show and dismiss are skipped while the activity is finishing.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;

public class PublishPlayPayDialog extends Dialog {

    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.tv_balance)
    public TextView tvAalance;

    public Activity activity;

    public PayListener listener;

    public PublishPlayPayDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;

        setContentView(R.layout.dialog_publish_play_pay);
        // Binding must follow setContentView, since the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setAmountAndBalance(String amount, String balance) {
        tvAmount.setText(amount);
        // The balance gets a fixed label prefix; the amount is shown as given.
        tvAalance.setText("余额：" + balance);
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.fl_recharge, R.id.confirm, 2131296765})
    public void onViewClicked(View view) {
        // The numeric id maps to onCancel, fl_recharge to onRecharge and confirm to onConfirm;
        // every branch then reaches dismiss.
        switch (view.getId()) {
            case 2131296765:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.fl_recharge:
                if (listener != null) {
                    listener.onRecharge();
                }
                break;
            case R.id.confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }

        dismiss();
    }

    @Override
    public void show() {
        // Unlike dismiss, show also refuses a destroyed activity, and a second show while the
        // dialog is visible does nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public interface PayListener {

        void onConfirm();

        void onRecharge();

        void onCancel();

    }
}
