/*
 * Connects the title, time and fraction text views of a performance row to the fields of
 * PerformanceDetailAdapter.ViewHolder and clears them on unbind. The constructor binds once. The
 * first unbind drops the target, so any later unbind throws.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PerformanceDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PerformanceDetailAdapter.ViewHolder target;

  @UiThread
  public PerformanceDetailAdapter$ViewHolder_ViewBinding(
      PerformanceDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from item_performance_details or the view is not a
    // TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvFraction = Utils.findRequiredViewAsType(source, R.id.tv_fraction, "field 'mTvFraction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceDetailAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice; the target reference is released before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvFraction = null;
  }
}
