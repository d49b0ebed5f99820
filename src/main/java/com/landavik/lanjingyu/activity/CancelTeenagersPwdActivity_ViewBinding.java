/*
 * Connects CancelTeenagersPwdActivity to its inflated layout. The constructor looks up each
 * required view by id, stores the typed views in the activity's fields, and wires three click
 * targets to the activity's single onViewClicked handler. The click views are also kept in this
 * object's own fields, so unbind can detach their listeners and drop every reference. unbind may
 * run only once.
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

public class CancelTeenagersPwdActivity_ViewBinding implements Unbinder {
  public CancelTeenagersPwdActivity target;

  public View btnVerifyView;

  public View backView;

  public View teenagersVerifyView;

  @UiThread
  public CancelTeenagersPwdActivity_ViewBinding(final CancelTeenagersPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has
    // the wrong type, naming the field in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mvvPassword = Utils.findRequiredViewAsType(source, R.id.mvv_password, "field 'mvvPassword'", MobileVerifyView.class);
    // btn_verify is both a field and a click target, so it is found once, then cast for the field,
    // and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", TextView.class);
    btnVerifyView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, which
    // limits duplicate submits from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teenagers_verify, "method 'onViewClicked'");
    teenagersVerifyView = view;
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
    CancelTeenagersPwdActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mvvPassword = null;
    target.btnVerify = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    backView.setOnClickListener(null);
    backView = null;
    teenagersVerifyView.setOnClickListener(null);
    teenagersVerifyView = null;
  }
}
