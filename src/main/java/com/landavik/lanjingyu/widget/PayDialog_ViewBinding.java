/*
 * Connects a PayDialog to its dialog_coin_pay layout. It stores the three text views and the
 * confirm view in the dialog's fields and routes confirm clicks to onViewClicked. unbind clears
 * those fields, removes the confirm listener and drops the target, and a second call to unbind
 * throws. Each lookup fails at bind time if its id is missing or has the wrong type.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PayDialog_ViewBinding implements Unbinder {
  public PayDialog target;

  /**
   * Kept so that unbind can detach the click listener after the dialog's fields are cleared.
   */
  public View confirmView;

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    // A repeat tap that arrives before the first one has been handled is ignored.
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
    PayDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;
    target.mTvProject = null;
    target.mTvCoin = null;
    target.mConfirm = null;

    // Removing the listener stops the view from holding a reference to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
