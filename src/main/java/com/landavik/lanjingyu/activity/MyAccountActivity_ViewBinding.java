/*
 * Binds the MyAccountActivity layout. It stores the back icon, both balance text views and the
 * invest and detail rows into the activity's fields. It attaches listeners to five views, all of
 * which call the activity's onClick, which then branches on the view id. Each clickable view is
 * kept here so unbind can detach its listener, clear the activity fields, and refuse a second
 * call.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  public MyAccountActivity target;

  public View backView;

  public View investView;

  public View detailView;

  public View withdrawView;

  public View myIncomeView;

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws on a type mismatch; the
    // description string is used in that error.
    view = Utils.findRequiredView(source, R.id.iv_activity_back, "field 'ivActivityBack' and method 'onClick'");
    target.ivActivityBack = Utils.castView(view, R.id.iv_activity_back, "field 'ivActivityBack'", ImageView.class);
    backView = view;
    // The debouncing listener filters out rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBalanceCount = Utils.findRequiredViewAsType(source, R.id.tv_balance_count, "field 'tvBalanceCount'", TextView.class);
    target.tvIncomeCount = Utils.findRequiredViewAsType(source, R.id.tv_income_count, "field 'tvIncomeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account_invest, "field 'llAccountInvest' and method 'onClick'");
    target.llAccountInvest = Utils.castView(view, R.id.ll_account_invest, "field 'llAccountInvest'", LinearLayout.class);
    investView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_detail, "field 'llAccountDetail' and method 'onClick'");
    target.llAccountDetail = Utils.castView(view, R.id.ll_account_detail, "field 'llAccountDetail'", LinearLayout.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The withdraw text and the income row have no activity fields; they get only listeners, held
    // in their own fields here.
    view = Utils.findRequiredView(source, R.id.tv_witndraw, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_income, "method 'onClick'");
    myIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // Throws if this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivityBack = null;
    target.tvBalanceCount = null;
    target.tvIncomeCount = null;
    target.llAccountInvest = null;
    target.llAccountDetail = null;

    // Each listener captures target, so removing the listeners stops the views from referencing
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    investView.setOnClickListener(null);
    investView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    myIncomeView.setOnClickListener(null);
    myIncomeView = null;
  }
}
