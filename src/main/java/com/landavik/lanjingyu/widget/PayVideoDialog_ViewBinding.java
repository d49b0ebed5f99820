/*
 * ButterKnife binding for PayVideoDialog. The constructor finds each view in the inflated layout,
 * assigns the four fields, and sends clicks on the confirm, recharge and cancel views to
 * onViewClicked through debouncing listeners. It keeps the three clicked views so that unbind can
 * detach their listeners and null every field. unbind can succeed only once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PayVideoDialog_ViewBinding implements Unbinder {
  public PayVideoDialog target;

  public View confirmView;
  public View rechargeView;
  public View cancelView;

  @UiThread
  public PayVideoDialog_ViewBinding(PayVideoDialog target, View view) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(view, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // The confirm view is both a field and a click target, so it is found once and then cast;
    // findRequiredView throws if the id is missing from the layout.
    View confirmButton = Utils.findRequiredView(view, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(confirmButton, R.id.confirm, "field 'mConfirm'", TextView.class);
    confirmView = confirmButton;
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View rechargeButton = Utils.findRequiredView(view, R.id.fl_recharge, "method 'onViewClicked'");
    rechargeView = rechargeButton;
    rechargeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View cancelButton = Utils.findRequiredView(view, R.id.cancel, "method 'onViewClicked'");
    cancelView = cancelButton;
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVideoDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvCoin = null;
    target.mIvHead = null;
    target.mConfirm = null;

    // Detaching the listeners ends the views' references to the dialog through the click
    // callbacks.
    confirmView.setOnClickListener(null);
    confirmView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
