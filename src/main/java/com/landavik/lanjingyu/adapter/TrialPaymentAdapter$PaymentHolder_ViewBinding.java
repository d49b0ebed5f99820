/*
 * Binds the payment row holder's icon and name views from its item view, and clears them again on
 * unbind. The constructor fills the fields at once. unbind can run only once, because it nulls
 * target and a second call throws.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class TrialPaymentAdapter$PaymentHolder_ViewBinding implements Unbinder {
  public TrialPaymentAdapter.PaymentHolder target;

  @UiThread
  public TrialPaymentAdapter$PaymentHolder_ViewBinding(TrialPaymentAdapter.PaymentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the quoted
    // field name appears in that error.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialPaymentAdapter.PaymentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
