/*
 * Butter Knife view binding for PublishDialog that looks up its ll_content view as a LinearLayout.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PublishDialog_ViewBinding implements Unbinder {
  @UiThread
  public PublishDialog_ViewBinding(PublishDialog target, View source) {
    // If ll_content is missing or not a LinearLayout, this call fails and names field mLlContent
    // in the error.
    LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
