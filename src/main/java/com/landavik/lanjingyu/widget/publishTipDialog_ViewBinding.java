/*
 * Binds a publishTipDialog to a source view by looking up the required tv_title TextView.
 * findRequiredViewAsType fails if that id is absent or is not a TextView. The found view is held
 * only in a local variable and is not stored on the target.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class publishTipDialog_ViewBinding implements Unbinder {
  @UiThread
  public publishTipDialog_ViewBinding(publishTipDialog target, View source) {
    TextView titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
