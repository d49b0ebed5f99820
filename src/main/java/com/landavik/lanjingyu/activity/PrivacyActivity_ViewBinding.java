/*
 * Connects PrivacyActivity's fields to views found by id inside source, and sends clicks on
 * iv_image through a debouncing listener to target.onViewClicked. Construction fills the fields;
 * unbind, allowed once, nulls them, removes that listener and releases the target.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.SingleSelectView;

public class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity target;

  public View mIvImageView;

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if iv_image is absent, quoting this description; one lookup serves
    // both the field and the click binding.
    View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    mIvImageView = view;
    // The listener captures the constructor's target parameter, not this.target, so only removing
    // it in unbind stops clicks from reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mPersonalSelect = Utils.findRequiredViewAsType(source, R.id.personal_select, "field 'mPersonalSelect'", SingleSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mPersonalSelect = null;

    mIvImageView.setOnClickListener(null);
    mIvImageView = null;
  }
}
