/*
 * Connects a RechargeListDialog to its inflated content by filling the balance text and the
 * recycler fields, and unbind() clears them exactly once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class RechargeListDialog_ViewBinding implements Unbinder {

  public RechargeListDialog target;

  @UiThread
  public RechargeListDialog_ViewBinding(RechargeListDialog target, View source) {
    this.target = target;

    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeListDialog target = this.target;
    // target is nulled first, so a repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalance = null;
    target.mRecycler = null;
  }
}
