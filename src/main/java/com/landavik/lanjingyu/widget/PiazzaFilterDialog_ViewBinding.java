/*
 * Binder that ButterKnife.bind(dialog, rootView) uses for PiazzaFilterDialog. The constructor
 * fills the dialog's two radio-group fields and its location-button field from the source view. It
 * also routes clicks on the close and confirm views to the dialog's onClick. unbind reverses all
 * of it and may run only once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

/**
 * 信息筛选弹窗
 */
public class PiazzaFilterDialog_ViewBinding implements Unbinder {

  public PiazzaFilterDialog target;

  public View closeView;
  public View confirmView;

  @UiThread
  public PiazzaFilterDialog_ViewBinding(final PiazzaFilterDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view has another type;
    // the quoted text names the member in that message.
    target.mRgArea = Utils
        .findRequiredViewAsType(source, R.id.rg_area, "field 'mRgArea'", RadioGroup.class);
    target.mRgGender = Utils
        .findRequiredViewAsType(source, R.id.rg_gender, "field 'mRgGender'", RadioGroup.class);
    target.mRgLocation = Utils
        .findRequiredViewAsType(source, R.id.rb_location, "field 'mRgLocation'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    // DebouncingOnClickListener drops taps that arrive before its posted re-enable runs, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PiazzaFilterDialog target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgArea = null;
    target.mRgGender = null;
    target.mRgLocation = null;

    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
