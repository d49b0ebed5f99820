/*
 * Binding class for OpenSuccessDialog. The constructor requires a tv_title TextView in the source
 * view, and findRequiredViewAsType throws if it is missing or has the wrong type. unbind throws
 * IllegalStateException on every call.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class OpenSuccessDialog_ViewBinding implements Unbinder {
  @UiThread
  public OpenSuccessDialog_ViewBinding(OpenSuccessDialog target, View source) {
    TextView tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
