/*
 * Connects IncomeActivity to its layout. The constructor resolves five display views and stores
 * them in the activity. It then finds the service, back, account-row, withdraw and right-button
 * views and gives each a debounced listener that passes the clicked view to onViewClicked, where
 * the id decides the action. unbind runs only once: it nulls target first, clears the activity's
 * view fields, and detaches and drops each listener it attached.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  public IncomeActivity target;

  /**
   * Clicked views are kept here, not only in the activity, so unbind can remove their listeners.
   */
  public View serviceView;

  public View backView;

  public View aliAccountView;

  public View withdrawView;

  public View rightView;

  @UiThread
  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTvTitle'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvAvailableCoin = Utils.findRequiredViewAsType(source, R.id.tv_availableCoin, "field 'mTvAvailableCoin'", TextView.class);
    target.mTvAliAccount = Utils.findRequiredViewAsType(source, R.id.tv_aliAccount, "field 'mTvAliAccount'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // Found once as a plain view, then cast to TextView for the field, so one instance serves as
    // both field and click source.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'mTvService' and method 'onViewClicked'");
    target.mTvService = Utils.castView(view, R.id.tv_service, "field 'mTvService'", TextView.class);
    serviceView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aliAccount, "method 'onViewClicked'");
    aliAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "method 'onViewClicked'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    rightView = view;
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
    IncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind fails at the check above rather than calling
    // into nulled views.
    this.target = null;

    target.mTvTitle = null;
    target.mTvCoin = null;
    target.mTvAvailableCoin = null;
    target.mTvAliAccount = null;
    target.mRvContent = null;
    target.mTvService = null;

    serviceView.setOnClickListener(null);
    serviceView = null;
    backView.setOnClickListener(null);
    backView = null;
    aliAccountView.setOnClickListener(null);
    aliAccountView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
