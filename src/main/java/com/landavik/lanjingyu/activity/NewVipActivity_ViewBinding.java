/*
 * Binds the VIP screen's views into NewVipActivity fields and sends clicks on the pay button, the
 * pay-type view and the cancel icon to the activity's onViewClicked. The constructor looks up each
 * view under the given root and keeps the three clickable views in its own fields. unbind later
 * nulls the activity fields and detaches those three listeners, so it has to run after
 * construction and only once.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.MyViewPagerIndicator;
import com.youth.banner.Banner;

public class NewVipActivity_ViewBinding implements Unbinder {
    public NewVipActivity target;

    /**
     * Kept so unbind can remove this view's listener. payTypeView and cancelView are held for the
     * same reason.
     */
    public View payButtonView;

    public View payTypeView;

    public View cancelView;

    @UiThread
    public NewVipActivity_ViewBinding(final NewVipActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or the view has the
        // wrong type, and the description string names the field, so a layout change fails at bind
        // time instead of leaving a null field.
        target.mLlVipPopbg = Utils.findRequiredViewAsType(source, R.id.ll_vip_popbg, "field 'mLlVipPopbg'", LinearLayout.class);
        target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
        // 支付按钮
        view = Utils.findRequiredView(source, R.id.ll_pay_btn, "field 'mLlPayBtn' and method 'onViewClicked'");
        // The view is fetched untyped first, so the same instance can both take the click listener
        // and be cast into the LinearLayout field.
        target.mLlPayBtn = Utils.castView(view, R.id.ll_pay_btn, "field 'mLlPayBtn'", LinearLayout.class);
        payButtonView = view;
        // The debouncing listener drops repeat clicks until the main thread re-enables it, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.vip_priv_banner, "field 'mBanner'", Banner.class);
        // 自定义的指示器
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_line, "field 'indicator'", MyViewPagerIndicator.class);
        target.rvVipPrice = Utils.findRequiredViewAsType(source, R.id.rv_vip_price, "field 'rvVipPrice'", RecyclerView.class);
        // 支付方式
        view = Utils.findRequiredView(source, R.id.v_pay_type, "field 'mVPayType' and method 'onViewClicked'");
        // mVPayType is a plain View field, so no cast is needed here.
        target.mVPayType = view;
        payTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvVipPower = Utils.findRequiredViewAsType(source, R.id.tv_vip_power, "field 'tvVipPower'", TextView.class);
        target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
        // The cancel icon has no activity field and is bound only for clicks, which is why unbind
        // clears its listener but no target field.
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVipActivity target = this.target;
        // The first unbind sets target to null, so any second call ends at this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlVipPopbg = null;
        target.mLlVip = null;
        target.mLlPayBtn = null;
        target.mBanner = null;
        target.indicator = null;
        target.rvVipPrice = null;
        target.mVPayType = null;
        target.tvVipPower = null;
        target.tvVipContent = null;

        // Each anonymous listener captures target, so leaving it attached would keep the activity
        // reachable from the views after unbind.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
        payTypeView.setOnClickListener(null);
        payTypeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
