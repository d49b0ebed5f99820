/*
 * Binds a NoTitleDialogTwo layout by finding the required TextView with id tv_tip in the source
 * view; unbind reports the bindings as already cleared.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class NoTitleDialogTwo_ViewBinding implements Unbinder {
  @UiThread
  public NoTitleDialogTwo_ViewBinding(NoTitleDialogTwo target, View source) {
    TextView mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
