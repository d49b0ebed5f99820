/*
 * Binds a NoLocationDialog layout by finding the required TextView with id tv_title in the source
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

public class NoLocationDialog_ViewBinding implements Unbinder {
  @UiThread
  public NoLocationDialog_ViewBinding(NoLocationDialog target, View source) {
    TextView tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
