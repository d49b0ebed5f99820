/*
 * Connects the three views of a payment row to the matching fields of PaymentAdapter.PaymentHolder
 * and clears them again on unbind. Binding happens once, in the constructor. The target reference
 * is then dropped by the first unbind.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PaymentAdapter$PaymentHolder_ViewBinding implements Unbinder {
  public PaymentAdapter.PaymentHolder target;

  @UiThread
  public PaymentAdapter$PaymentHolder_ViewBinding(PaymentAdapter.PaymentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // any custom layoutId must contain all three ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAdapter.PaymentHolder target = this.target;
    // A second unbind fails fast because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.checkBox = null;
  }
}
