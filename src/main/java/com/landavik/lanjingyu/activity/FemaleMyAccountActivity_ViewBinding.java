/*
 * Binds the views of FemaleMyAccountActivity from a source view. The constructor looks up each
 * required id, stores typed views in the activity's fields, and sends clicks on eight of those
 * views to the activity's single onClick. The raw clickable views are kept in this object's own
 * fields so that unbind can later detach their listeners. The constructor must run before unbind,
 * and unbind may run only once, because a second call finds target null and throws.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class FemaleMyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public FemaleMyAccountActivity target;

  /**
   * These View fields keep the clickable views so unbind can clear their listeners, including
   * views such as tv_witndraw that have no field on the activity.
   */
  public View viewIvActivityBack;

  public View viewLlAccountInvest;

  public View viewLlAccountDetail;

  public View viewTvWitndraw;

  public View viewBtWithdraw;

  public View viewLlMyIncome;

  public View viewTvService;

  public View viewTvCircleShare;

  @UiThread
  public FemaleMyAccountActivity_ViewBinding(final FemaleMyAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description string is only
    // used to name the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.iv_activity_back, "field 'ivActivityBack' and method 'onClick'");
    target.ivActivityBack = Utils.castView(view, R.id.iv_activity_back, "field 'ivActivityBack'", ImageView.class);
    viewIvActivityBack = view;
    // Each listener forwards to the same target.onClick, so the activity tells the views apart by
    // id; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only need a field and no listener are found and cast in one step.
    target.tvBalanceCount = Utils.findRequiredViewAsType(source, R.id.tv_balance_count, "field 'tvBalanceCount'", TextView.class);
    target.tvIncomeCount = Utils.findRequiredViewAsType(source, R.id.tv_income_count, "field 'tvIncomeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account_invest, "field 'llAccountInvest' and method 'onClick'");
    target.llAccountInvest = Utils.castView(view, R.id.ll_account_invest, "field 'llAccountInvest'", LinearLayout.class);
    viewLlAccountInvest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_detail, "field 'llAccountDetail' and method 'onClick'");
    target.llAccountDetail = Utils.castView(view, R.id.ll_account_detail, "field 'llAccountDetail'", LinearLayout.class);
    viewLlAccountDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flCircleShare = Utils.findRequiredViewAsType(source, R.id.fl_circle_share, "field 'flCircleShare'", FrameLayout.class);
    target.tvCircleShareContent = Utils.findRequiredViewAsType(source, R.id.tv_circle_shareContent, "field 'tvCircleShareContent'", TextView.class);
    // From here on the views get a click listener but no activity field, so the View field on this
    // object is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.tv_witndraw, "method 'onClick'");
    viewTvWitndraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "method 'onClick'");
    viewBtWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_income, "method 'onClick'");
    viewLlMyIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_share, "method 'onClick'");
    viewTvCircleShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the field resets below
    // still reach the activity.
    FemaleMyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivityBack = null;
    target.tvBalanceCount = null;
    target.tvIncomeCount = null;
    target.llAccountInvest = null;
    target.llAccountDetail = null;
    target.flCircleShare = null;
    target.tvCircleShareContent = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would keep it reachable from the view tree.
    viewIvActivityBack.setOnClickListener(null);
    viewIvActivityBack = null;
    viewLlAccountInvest.setOnClickListener(null);
    viewLlAccountInvest = null;
    viewLlAccountDetail.setOnClickListener(null);
    viewLlAccountDetail = null;
    viewTvWitndraw.setOnClickListener(null);
    viewTvWitndraw = null;
    viewBtWithdraw.setOnClickListener(null);
    viewBtWithdraw = null;
    viewLlMyIncome.setOnClickListener(null);
    viewLlMyIncome = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewTvCircleShare.setOnClickListener(null);
    viewTvCircleShare = null;
  }
}
