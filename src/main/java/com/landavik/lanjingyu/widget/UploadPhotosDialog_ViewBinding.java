/*
 * Assigns UploadPhotosDialog's upload and cancel text views from the inflated layout and keeps the
 * dialog as target. unbind nulls both fields and clears target; a second unbind throws
 * IllegalStateException.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class UploadPhotosDialog_ViewBinding implements Unbinder {
  public UploadPhotosDialog target;

  @UiThread
  public UploadPhotosDialog_ViewBinding(UploadPhotosDialog target, View source) {
    this.target = target;

    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    // The cancel field is bound from id cancel and must be a TextView, or the lookup fails.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPhotosDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUpload = null;
    target.mTvCancel = null;
  }
}
