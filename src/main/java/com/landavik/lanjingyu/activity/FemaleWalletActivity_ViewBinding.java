/*
 * Wires a FemaleWalletActivity to its inflated layout through ButterKnife. The constructor finds
 * each required view under source, stores it in the activity's fields and attaches click
 * listeners, and unbind reverses all of it. All six clickable views forward to the same
 * target.onViewClicked(View) and pass the clicked view, so the activity can tell them apart by id.
 * Each view that gets a listener is also kept in a field here, because unbind needs those
 * references to detach the listeners. Construct it on the UI thread once the layout is set, and
 * call unbind only once.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class FemaleWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released, which is how a second unbind is detected.
   */
  public FemaleWalletActivity target;

  public View viewRight;

  public View viewBack;

  public View viewAliAccount;

  public View viewService;

  public View viewShare;

  public View viewWithdraw;

  @UiThread
  public FemaleWalletActivity_ViewBinding(final FemaleWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view has another type. A layout edit therefore fails at bind
    // time rather than later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The right button is both stored as mTvRight and made clickable. It is looked up once and
    // then cast, and the same view is reused for the listener field.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    viewRight = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_coinContent, "field 'mTvCoinContent'", TextView.class);
    target.mTvAvailableCoin = Utils.findRequiredViewAsType(source, R.id.tv_availableCoin, "field 'mTvAvailableCoin'", TextView.class);
    target.mTvAvailableCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_availableCoinContent, "field 'mTvAvailableCoinContent'", TextView.class);
    target.mTvAliAccount = Utils.findRequiredViewAsType(source, R.id.tv_aliAccount, "field 'mTvAliAccount'", TextView.class);
    target.mFlShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
    target.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_shareContent, "field 'mTvShareContent'", TextView.class);
    target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mTvActivity'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // The remaining clickable views are not stored on the activity. Only this class holds them,
    // and only so that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aliAccount, "method 'onViewClicked'");
    viewAliAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "method 'onViewClicked'");
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FemaleWalletActivity target = this.target;
    // Guards against a second unbind, which would otherwise write null into the fields of an
    // activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvCoin = null;
    target.mTvCoinContent = null;
    target.mTvAvailableCoin = null;
    target.mTvAvailableCoinContent = null;
    target.mTvAliAccount = null;
    target.mFlShare = null;
    target.mTvShareContent = null;
    target.mTvActivity = null;
    target.mRvContent = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so the views would otherwise still lead back to the activity.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAliAccount.setOnClickListener(null);
    viewAliAccount = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
  }
}
