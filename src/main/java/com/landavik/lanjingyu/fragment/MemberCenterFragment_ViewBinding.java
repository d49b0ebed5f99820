package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

/**
 * Binds the views of MemberCenterFragment. Only tv_pay_now and tv_pay_now_two get click handlers;
 * every other view is bound only as a field.
 */
public class MemberCenterFragment_ViewBinding implements Unbinder {
    public MemberCenterFragment target;

    public View viewPayNow;
    public View viewPayNowTwo;

    /**
     * Runs on the UI thread only. A missing id or a view of another class stops binding with
     * IllegalStateException, naming the field from the quoted text.
     */
    @UiThread
    public MemberCenterFragment_ViewBinding(final MemberCenterFragment target, View source) {
        this.target = target;

        View view;
        // Found once and then cast, since the same view serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'mTtPayNow' and method 'onViewClicked'");
        target.mTtPayNow = Utils.castView(view, R.id.tv_pay_now, "field 'mTtPayNow'", TextView.class);
        viewPayNow = view;
        // Both pay buttons call the same onViewClicked, so the fragment must tell them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_now_two, "field 'mTtPayNowTwo' and method 'onViewClicked'");
        target.mTtPayNowTwo = Utils.castView(view, R.id.tv_pay_now_two, "field 'mTtPayNowTwo'", TextView.class);
        viewPayNowTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
        target.rvPower = Utils.findRequiredViewAsType(source, R.id.rv_power, "field 'rvPower'", RecyclerView.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        target.mLlTimes = Utils.findRequiredViewAsType(source, R.id.ll_times, "field 'mLlTimes'", LinearLayout.class);
        target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
        target.mTvMinutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'mTvMinutes'", TextView.class);
        target.mTvSeconds = Utils.findRequiredViewAsType(source, R.id.tv_seconds, "field 'mTvSeconds'", TextView.class);
        target.mTvActivtiyContent = Utils.findRequiredViewAsType(source, R.id.tv_activtiyContent, "field 'mTvActivtiyContent'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mTvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vipContent, "field 'mTvVipContent'", TextView.class);
        target.mTvPayForFriend = Utils.findRequiredViewAsType(source, R.id.tv_payForFriend, "field 'mTvPayForFriend'", TextView.class);
        target.mTvVipContentBottom = Utils.findRequiredViewAsType(source, R.id.tv_vipContentBottom, "field 'mTvVipContentBottom'", TextView.class);
        target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
        target.mIvGlint = Utils.findRequiredViewAsType(source, R.id.iv_glint, "field 'mIvGlint'", ImageView.class);
        target.mIvGlint2 = Utils.findRequiredViewAsType(source, R.id.iv_glint2, "field 'mIvGlint2'", ImageView.class);
        target.mRvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'mRvPayment'", RecyclerView.class);
        target.llTrialTip = Utils.findRequiredViewAsType(source, R.id.ll_trial_tip, "field 'llTrialTip'", LinearLayout.class);
        target.tvTrialTip = Utils.findRequiredViewAsType(source, R.id.tv_trial_tip, "field 'tvTrialTip'", TextView.class);
        target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
    }

    /**
     * A second call throws. target is cleared before any field, so a repeated unbind touches no
     * views.
     */
    @CallSuper
    @Override
    public void unbind() {
        MemberCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment keeps no views after its layout is released.
        target.mTtPayNow = null;
        target.mTtPayNowTwo = null;
        target.rvPrice = null;
        target.rvPower = null;
        target.mLlTime = null;
        target.mLlTimes = null;
        target.mTvHour = null;
        target.mTvMinutes = null;
        target.mTvSeconds = null;
        target.mTvActivtiyContent = null;
        target.mScrollView = null;
        target.mTvVipContent = null;
        target.mTvPayForFriend = null;
        target.mTvVipContentBottom = null;
        target.mFlBottom = null;
        target.mIvGlint = null;
        target.mIvGlint2 = null;
        target.mRvPayment = null;
        target.llTrialTip = null;
        target.tvTrialTip = null;
        target.tvVipContent = null;

        // The listeners hold the fragment, so they are detached before the stored views are
        // dropped.
        viewPayNow.setOnClickListener(null);
        viewPayNow = null;
        viewPayNowTwo.setOnClickListener(null);
        viewPayNowTwo = null;
    }
}
