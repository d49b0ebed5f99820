/*
 * Connects SetTeenagersPwdActivity's annotated view fields and its onViewClicked handler to the
 * inflated layout, and takes them apart again in unbind. The constructor fails if any required id
 * is absent or has the wrong type. It stores the next and back views so their listeners can later
 * be removed, and both views feed one handler that switches on the view id. After unbind, the
 * activity's view fields are null and calling unbind again throws.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.fourverify.MobileVerifyView;

public class SetTeenagersPwdActivity_ViewBinding implements Unbinder {
  public SetTeenagersPwdActivity target;

  /**
   * btn_next is both a bound field and a click source, so the view is held here as well as in
   * target.btnNext.
   */
  public View viewBtnNext;

  public View viewBtnBack;

  @UiThread
  public SetTeenagersPwdActivity_ViewBinding(final SetTeenagersPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mvvPassword = Utils.findRequiredViewAsType(source, R.id.mvv_password, "field 'mvvPassword'", MobileVerifyView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    // Each press goes through ButterKnife's debouncing, so rapid repeats do not start the confirm
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_back has no field on the activity; it is looked up only to attach the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTeenagersPwdActivity target = this.target;
    // Because this.target is cleared just below, a second unbind reaches this check with null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mvvPassword = null;
    target.btnNext = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
