/*
 * Binds TrialPayDialog's RecyclerView field and sends clicks on the close icon to onViewClicked
 * through a debouncing listener. unbind clears both and may run only once; a second call throws
 * IllegalStateException.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class TrialPayDialog_ViewBinding implements Unbinder {
  public TrialPayDialog target;

  public View closeView;

  @UiThread
  public TrialPayDialog_ViewBinding(final TrialPayDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no rv_payment view or it is not a RecyclerView.
    target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'rvPayment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so the close
    // handler does not run twice on a double tap.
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
    TrialPayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which makes any later unbind call fail the check above.
    this.target = null;

    target.rvPayment = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
