package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

/**
 * Binds the views of MaleWalletFragment into its fields and routes six clickable views to its
 * onViewClicked. The view fields keep each clickable view so unbind can detach its listener later.
 */
public class MaleWalletFragment_ViewBinding implements Unbinder {
    public MaleWalletFragment target;

    public View viewAliPay;
    public View viewWeChatPay;
    public View viewService;
    public View viewVip;
    public View viewShare;
    public View viewCheckIncome;

    /**
     * Must run on the UI thread. Each lookup throws IllegalStateException when the id is missing
     * from source or the view has another type. The quoted text names the field or method in that
     * message.
     */
    @UiThread
    public MaleWalletFragment_ViewBinding(final MaleWalletFragment target, View source) {
        this.target = target;

        View view;
        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
        target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRvRecharge'", RecyclerView.class);
        // This view both fills a field and gets a listener, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_aliPay, "field 'mTvAliPay' and method 'onViewClicked'");
        target.mTvAliPay = Utils.castView(view, R.id.tv_aliPay, "field 'mTvAliPay'", LinearLayout.class);
        viewAliPay = view;
        // Every listener forwards to the same onViewClicked, which tells the views apart by id.
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weChatPay, "field 'mTvWeChatPay' and method 'onViewClicked'");
        target.mTvWeChatPay = Utils.castView(view, R.id.tv_weChatPay, "field 'mTvWeChatPay'", LinearLayout.class);
        viewWeChatPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mFlVip = Utils.findRequiredViewAsType(source, R.id.fl_vip, "field 'mFlVip'", FrameLayout.class);
        target.mTvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vipContent, "field 'mTvVipContent'", TextView.class);
        target.mFlShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
        target.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_shareContent, "field 'mTvShareContent'", TextView.class);
        target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mTvActivity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'mTvService' and method 'onViewClicked'");
        target.mTvService = Utils.castView(view, R.id.tv_service, "field 'mTvService'", TextView.class);
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMoneyContent = Utils.findRequiredViewAsType(source, R.id.tv_moneyContent, "field 'tvMoneyContent'", TextView.class);
        target.tvCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_coinContent, "field 'tvCoinContent'", TextView.class);
        // tv_vip, tv_share and tv_checkIncome are only clickable and have no field in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
        viewVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_checkIncome, "method 'onViewClicked'");
        viewCheckIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws, because target is cleared before anything else.
     */
    @CallSuper
    @Override
    public void unbind() {
        MaleWalletFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment holds no views once its layout is gone.
        target.mTvCoin = null;
        target.mRvRecharge = null;
        target.mTvAliPay = null;
        target.mTvWeChatPay = null;
        target.mTvMoney = null;
        target.mFlVip = null;
        target.mTvVipContent = null;
        target.mFlShare = null;
        target.mTvShareContent = null;
        target.mTvActivity = null;
        target.mTvService = null;
        target.tvMoneyContent = null;
        target.tvCoinContent = null;

        // The listeners capture the fragment, so they are removed here and not only the stored
        // views.
        viewAliPay.setOnClickListener(null);
        viewAliPay = null;
        viewWeChatPay.setOnClickListener(null);
        viewWeChatPay = null;
        viewService.setOnClickListener(null);
        viewService = null;
        viewVip.setOnClickListener(null);
        viewVip = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewCheckIncome.setOnClickListener(null);
        viewCheckIncome = null;
    }
}
