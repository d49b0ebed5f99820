/*
 * ButterKnife binding for PermissionTopTipDialog. It assigns the one TextView field from
 * tv_permission_content, failing if that id is missing, and clears the field in unbind. A second
 * unbind throws because target is already null.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PermissionTopTipDialog_ViewBinding implements Unbinder {
  public PermissionTopTipDialog target;

  @UiThread
  public PermissionTopTipDialog_ViewBinding(PermissionTopTipDialog target, View source) {
    this.target = target;

    target.tvPermissionContent = Utils.findRequiredViewAsType(source, R.id.tv_permission_content, "field 'tvPermissionContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionTopTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPermissionContent = null;
  }
}
