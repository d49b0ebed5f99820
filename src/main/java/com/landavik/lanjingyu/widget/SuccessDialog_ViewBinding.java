/*
 * Butter Knife binding for SuccessDialog. The constructor fetches the required tv_tip view as a
 * TextView; Utils.findRequiredViewAsType throws IllegalStateException when it is missing. unbind
 * throws IllegalStateException saying the bindings are already cleared.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class SuccessDialog_ViewBinding implements Unbinder {
  @UiThread
  public SuccessDialog_ViewBinding(SuccessDialog target, View source) {
    TextView tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
