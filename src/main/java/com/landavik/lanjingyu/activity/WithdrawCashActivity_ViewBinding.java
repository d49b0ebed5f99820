/*
 * Connects the withdrawal screen's layout to the activity's fields and its click handler. The
 * constructor looks up each view by id, casts it into the matching public field of the activity,
 * and gives each of the five clickable views a debouncing listener that forwards to onViewClicked.
 * It also keeps the clickable views here so unbind can detach them later. unbind clears every view
 * field on the activity and every listener, and a second call throws because target is already
 * null.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class WithdrawCashActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public WithdrawCashActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the tv_change view has no field on the
     * activity at all.
     */
    public View ivImageView;
    public View btnRightView;
    public View btAllView;
    public View confirmView;
    public View tvChangeView;

    @UiThread
    public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so a layout that drops one of these views fails here at bind time.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on confirm or
        // 'all' reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_all, "field 'mBtAll' and method 'onViewClicked'");
        target.mBtAll = Utils.castView(view, R.id.bt_all, "field 'mBtAll'", Button.class);
        btAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
        target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
        target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
        // Only a click binding; this view is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
        tvChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copying target to a local lets the field be cleared first and still reach the activity
        // to null its views.
        WithdrawCashActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.btnRight = null;
        target.mTvTotal = null;
        target.mEtMoney = null;
        target.mBtAll = null;
        target.mTvFee = null;
        target.mTvAlipay = null;
        target.mConfirm = null;
        target.tvWithdrawTip = null;

        // Removing the listeners means the views no longer reference this binding or, through it,
        // the activity.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        btAllView.setOnClickListener(null);
        btAllView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
    }
}
