/*
 * Binding for LocationPermisionDialog1 that looks up the tv_cancel TextView inside the source
 * view.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class LocationPermisionDialog1_ViewBinding implements Unbinder {

  @UiThread
  public LocationPermisionDialog1_ViewBinding(LocationPermisionDialog1 target, View source) {
    // Throws an IllegalStateException naming field tvCancel if the id is missing or the view is
    // not a TextView.
    TextView tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
