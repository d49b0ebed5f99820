/*
 * Looks up the dialog's title, tip, cancel and two confirm views under a root view and stores them
 * in the dialog's fields, then sets those fields back to null on unbind. The constructor fills the
 * fields, and unbind may run only once per binding.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class MainTwoDialog_ViewBinding implements Unbinder {
  public MainTwoDialog target;

  @UiThread
  public MainTwoDialog_ViewBinding(MainTwoDialog target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if its id is absent from source, so the layout
    // must hold all five views.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // The cancel view is stored without a type cast, so any View type works there.
    target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    target.mConfirm2 = Utils.findRequiredViewAsType(source, R.id.confirm2, "field 'mConfirm2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTwoDialog target = this.target;
    // A second unbind throws, because target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTip = null;
    target.mCancel = null;
    target.mConfirm = null;
    target.mConfirm2 = null;
  }
}
