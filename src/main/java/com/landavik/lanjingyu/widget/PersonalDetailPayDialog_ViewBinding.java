/*
 * Fills the view fields of a PersonalDetailPayDialog from an inflated layout and clears them again
 * later. The constructor looks up each view by resource id inside the source view, and unbind
 * nulls the target reference and every field, so it must follow construction and works only once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PersonalDetailPayDialog_ViewBinding implements Unbinder {
  public PersonalDetailPayDialog target;

  @UiThread
  public PersonalDetailPayDialog_ViewBinding(PersonalDetailPayDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or of the wrong type,
    // so a layout mismatch shows up at bind time and not as a later null.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
    target.mConfirm2 = Utils.findRequiredViewAsType(source, R.id.confirm2, "field 'mConfirm2'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // mCancel is only found, not cast, so any view type is accepted for it.
    target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailPayDialog target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvTitle = null;
    target.mTvHint = null;
    target.mIvTriangle = null;
    target.mConfirm = null;
    target.mConfirm2 = null;
    target.mTvTip = null;
    target.mCancel = null;
  }
}
