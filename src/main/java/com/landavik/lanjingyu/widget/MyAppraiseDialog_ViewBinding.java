/*
 * Binds a MyAppraiseDialog layout by finding the required view with id iv_avatar in the source
 * view, typed as a RoundedImageView; unbind reports the bindings as already cleared.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;

public class MyAppraiseDialog_ViewBinding implements Unbinder {
  @UiThread
  public MyAppraiseDialog_ViewBinding(final MyAppraiseDialog target, View source) {
    RoundedImageView ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
