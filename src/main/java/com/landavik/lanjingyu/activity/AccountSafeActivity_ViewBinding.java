/*
 * Binds AccountSafeActivity's title and two row fields, and attaches debounced click listeners
 * that all forward to its onViewClicked, which switches on the view id. The phone and password
 * rows are both fields and click targets, so each is found once, cast and stored. Back,
 * gesture-password and log-off are only click targets. unbind clears the fields and detaches every
 * listener, and it may be called only once.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.UserCenterItem;

/**
 * 类描述：账户与安全
 *
 **/
public class AccountSafeActivity_ViewBinding implements Unbinder {
  public AccountSafeActivity target;

  /**
   * Each viewX field exists so that unbind can remove the listener on the matching view after the
   * activity's fields are cleared.
   */
  public View viewBack;

  public View viewPhone;

  public View viewPassword;

  public View viewGesturePassword;

  public View viewLogoff;

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone' and method 'onViewClicked'");
    // castView checks that the found view is a UserCenterItem. Both lookups throw with the quoted
    // description when the id is missing or the type is wrong.
    target.mLayoutPhone = Utils.castView(view, R.id.layout_phone, "field 'mLayoutPhone'", UserCenterItem.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_password, "field 'mLayoutPassword' and method 'onViewClicked'");
    target.mLayoutPassword = Utils.castView(view, R.id.layout_password, "field 'mLayoutPassword'", UserCenterItem.class);
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, gesture-password and log-off share one onViewClicked, and the id switch there picks
    // the action.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gesture_password, "method 'onViewClicked'");
    viewGesturePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logoff, "method 'onViewClicked'");
    viewLogoff = view;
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
    AccountSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the check above instead of nulling the
    // fields again.
    this.target = null;

    target.mTxtTitle = null;
    target.mLayoutPhone = null;
    target.mLayoutPassword = null;

    // Removing the listeners means the views no longer reference the activity through them.
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGesturePassword.setOnClickListener(null);
    viewGesturePassword = null;
    viewLogoff.setOnClickListener(null);
    viewLogoff = null;
  }
}
