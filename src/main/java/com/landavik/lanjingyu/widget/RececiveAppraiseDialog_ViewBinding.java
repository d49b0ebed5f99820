/*
 * Connects a RececiveAppraiseDialog to its layout by filling the title and recycler fields and
 * routing debounced iv_close clicks to onViewClicked. unbind() clears those fields and the
 * listener exactly once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class RececiveAppraiseDialog_ViewBinding implements Unbinder {

  public RececiveAppraiseDialog target;

  public View ivCloseView;

  @UiThread
  public RececiveAppraiseDialog_ViewBinding(RececiveAppraiseDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // Debouncing drops extra clicks until the pending one has run, so close is handled once per
    // tap burst.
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
    RececiveAppraiseDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;

    // Removing the listener drops the captured reference to the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
