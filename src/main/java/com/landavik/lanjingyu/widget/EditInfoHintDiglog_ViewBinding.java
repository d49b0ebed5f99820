/*
 * ButterKnife binding for EditInfoHintDiglog. The constructor requires a view with id cancel in
 * the source layout, and findRequiredView throws when it is missing. unbind throws
 * IllegalStateException reporting cleared bindings.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class EditInfoHintDiglog_ViewBinding implements Unbinder {
  @UiThread
  public EditInfoHintDiglog_ViewBinding(EditInfoHintDiglog target, View source) {
    Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
