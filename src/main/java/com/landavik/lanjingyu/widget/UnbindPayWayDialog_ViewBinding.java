/*
 * Fills UnbindPayWayDialog's five view fields from the inflated layout by resource id and keeps
 * the dialog as target. unbind nulls those fields and the target reference. A second call to
 * unbind throws, because target is already null by then.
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

public class UnbindPayWayDialog_ViewBinding implements Unbinder {
  public UnbindPayWayDialog target;

  @UiThread
  public UnbindPayWayDialog_ViewBinding(UnbindPayWayDialog target, View source) {
    this.target = target;

    // Each lookup fails immediately with an error naming the field if its id is missing or has the
    // wrong view type, so a layout change breaks here rather than at first use.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindPayWayDialog target = this.target;
    // A null target means unbind already ran, so a repeated unbind call is reported as an error
    // instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTip = null;
    target.mCancel = null;
    target.mConfirm = null;
  }
}
