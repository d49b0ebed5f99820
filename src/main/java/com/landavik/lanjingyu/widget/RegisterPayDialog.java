/*
 * Reuses MemberCenterPayDialog's payment sheet, adding a title line next to the amount set through
 * setPayMoney and exposing the payment adapter's selected type.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.R;

/**
 * The registration VIP payment picker: the member-centre payment sheet with the chosen price
 * item's title and amount. The pay button runs onPay; getPayType then gives the PayHelper route
 * of the selected payment row.
 */
public class RegisterPayDialog extends MemberCenterPayDialog {

    public RegisterPayDialog(@NonNull Activity activity, OnPayListener onPay) {
        super(activity, onPay);
    }

    public void setTitleAndMoney(String title, int money) {
        setPayMoney(money);
        // The sheet's title line, where its layout has one.
        TextView titleView = findViewById(R.id.tv_title);
        // If the layout has no tv_title, only the amount changes.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public int getPayType() {
        // Read from the adapter when called, so it gives the row selected at that moment.
        return paymentAdapter.getSelectedType();
    }
}
