/*
 * Connects a PublishPlayPayDialog to its inflated view tree. The constructor fills the dialog's
 * two text fields and attaches click listeners, and unbind() undoes both exactly once.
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

/**
 * Binds the amount and balance text fields and sends clicks on iv_back, confirm and fl_recharge to
 * target.onViewClicked. The clickable views are kept so unbind() can detach their listeners.
 */
public class PublishPlayPayDialog_ViewBinding implements Unbinder {

  public PublishPlayPayDialog target;

  /**
   * Holds the view found under R.id.iv_back, whatever the field name suggests, so that unbind()
   * can remove its listener.
   */
  public View qRView;

  public View confirmView;

  public View fl_rechargeView;

  @UiThread
  public PublishPlayPayDialog_ViewBinding(PublishPlayPayDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has another type, so a layout
    // mismatch fails here and not later as a null field.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvAalance'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    qRView = view;
    // DebouncingOnClickListener drops further debounced clicks until the current one has been
    // posted, so a double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_recharge, "method 'onViewClicked'");
    fl_rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPlayPayDialog target = this.target;
    // Clearing target first makes unbind single-use, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAalance = null;

    // Listeners are removed because each anonymous listener captures target and would keep the
    // dialog reachable from its views.
    qRView.setOnClickListener(null);
    qRView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    fl_rechargeView.setOnClickListener(null);
    fl_rechargeView = null;
  }
}
