/*
 * ButterKnife-style binding for PermissionTipDialog. The constructor requires a tv_title view of
 * type TextView in the given root view, and unbind holds no bound state to clear.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PermissionTipDialog_ViewBinding implements Unbinder {
  @UiThread
  public PermissionTipDialog_ViewBinding(PermissionTipDialog dialog, View view) {
    TextView titleView = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new java.lang.IllegalStateException("Bindings already cleared.");
  }
}
