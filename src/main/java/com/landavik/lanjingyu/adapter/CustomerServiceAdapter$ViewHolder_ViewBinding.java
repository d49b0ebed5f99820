/*
 * Butter Knife binding that looks up the three TextViews of a customer service row by id and
 * assigns them to the holder, then nulls them again on unbind.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class CustomerServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CustomerServiceAdapter.ViewHolder target;

  @UiThread
  public CustomerServiceAdapter$ViewHolder_ViewBinding(CustomerServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks the id or the view is not a
    // TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mBtnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'mBtnCopy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceAdapter.ViewHolder target = this.target;
    // Clearing target makes a second unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContact = null;
    target.mBtnCopy = null;
  }
}
