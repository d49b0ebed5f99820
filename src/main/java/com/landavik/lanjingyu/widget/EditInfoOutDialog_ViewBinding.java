/*
 * ButterKnife binding for EditInfoOutDialog. It assigns three required views to the dialog's
 * fields: cancel stays a plain View, while the content and confirm views are checked as TextView.
 * No listeners are attached here; the dialog's constructor sets them after this binding runs.
 * unbind can run once and then nulls the three fields.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class EditInfoOutDialog_ViewBinding implements Unbinder {
  public EditInfoOutDialog target;

  @UiThread
  public EditInfoOutDialog_ViewBinding(EditInfoOutDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing. findRequiredViewAsType also throws when the
    // view is not a TextView.
    target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoOutDialog target = this.target;
    // A second unbind throws before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mTvContent = null;
    target.mConfirm = null;
  }
}
