/*
 * Connects the dialog's layout views to its fields and its click handler in the ButterKnife
 * manner. The constructor and unbind are paired: the two button views are kept so that unbind can
 * detach the listeners the constructor added.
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

/**
 * Binds the three input fields and sends both button clicks to onViewClicked.
 */
public class BindAlipayDialog_ViewBinding implements Unbinder {
  public BindAlipayDialog target;

  public View cancelView;

  public View confirmView;

  @UiThread
  public BindAlipayDialog_ViewBinding(BindAlipayDialog target, View source) {
    this.target = target;

    View view;
    // The ButterKnife lookups throw, naming the field or method given here, when an id is missing
    // or its view has the wrong type.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'mEtCardId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not call onViewClicked twice.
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
    BindAlipayDialog target = this.target;
    // A second unbind throws. The target reference is dropped before its fields are nulled, so
    // this binding no longer holds the dialog or its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtName = null;
    target.mEtCardId = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
