/*
 * Wires AddCustomAppraiseDialog's views: the constructor looks up the text field and both buttons
 * in the inflated layout and routes both button clicks to onViewClicked, and unbind reverses that.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class AddCustomAppraiseDialog_ViewBinding implements Unbinder {
  public AddCustomAppraiseDialog target;

  public View cancelView;

  public View confirmView;

  @UiThread
  public AddCustomAppraiseDialog_ViewBinding(AddCustomAppraiseDialog target, View source) {
    this.target = target;

    View view;
    // The findRequiredView lookups throw if the id is absent from the layout, and the message
    // names the field or method that needed it.
    target.etAppraise = Utils.findRequiredViewAsType(source, R.id.et_appraise, "field 'etAppraise'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables, so a double tap on
    // confirm does not deliver the label twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomAppraiseDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAppraise = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
