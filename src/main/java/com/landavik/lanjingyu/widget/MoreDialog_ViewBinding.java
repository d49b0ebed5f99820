/*
 * Binds a MoreDialog layout by finding the required TextView with id black in the source view; the
 * description string names the field and click method relying on it.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class MoreDialog_ViewBinding implements Unbinder {
  @UiThread
  public MoreDialog_ViewBinding(final MoreDialog target, View source) {
    TextView mBlack = Utils.castView(Utils.findRequiredView(source, R.id.black, "field 'mBlack' and method 'onViewClicked'"), R.id.black, "field 'mBlack'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
