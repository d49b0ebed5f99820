/*
 * Connects TeenagersVerifyActivity to its layout. The constructor finds each required view in
 * source and casts it into the matching activity field. Clicks on the get-code button and the back
 * image go to onViewClicked through debouncing listeners. Those two views are kept so unbind can
 * detach their listeners after clearing the activity's view fields; unbind works once, and a
 * second call throws.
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
import com.landavik.lanjingyu.widget.fourverify.MobileVerifyView6;

public class TeenagersVerifyActivity_ViewBinding implements Unbinder {
  public TeenagersVerifyActivity target;

  public View getCodeView;

  public View backView;

  @UiThread
  public TeenagersVerifyActivity_ViewBinding(final TeenagersVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mvvVerifyCode = Utils.findRequiredViewAsType(source, R.id.mvv_verify_code, "field 'mvvVerifyCode'", MobileVerifyView6.class);
    // findRequiredView throws when the id is missing, putting the quoted description in the
    // message. The same view is then cast into btnGetCode, stored for unbind and given its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    backView = view;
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
    TeenagersVerifyActivity target = this.target;
    // target doubles as the bound flag: setting it to null first makes a second unbind throw
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mvvVerifyCode = null;
    target.btnGetCode = null;
    target.tvUserPhone = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
