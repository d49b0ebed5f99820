/*
 * Binds SetTeenagersActivity's toolbar and title into the activity's fields. It sends clicks on
 * the back view and the teenager-mode button to onViewClicked, which tells them apart by view id.
 * The constructor needs the inflated layout, because each required lookup throws if its id is
 * missing or has the wrong type. unbind clears the fields and the listeners once; a second call
 * throws IllegalStateException.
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

public class SetTeenagersActivity_ViewBinding implements Unbinder {
  public SetTeenagersActivity target;

  public View viewBack;

  public View viewSetTeenagers;

  @UiThread
  public SetTeenagersActivity_ViewBinding(final SetTeenagersActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.topbarTitle, "field 'mTxtTitle'", TextView.class);
    // Both click targets are looked up only for their listener, not stored on the activity, so
    // they are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // Debouncing drops repeat taps until the main thread resets it, so a double tap opens the
    // password screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_teenagers, "method 'onViewClicked'");
    viewSetTeenagers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTeenagersActivity target = this.target;
    // Clearing target first turns this check into a guard against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;

    // Detaching the listeners releases the activity held through the captured target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSetTeenagers.setOnClickListener(null);
    viewSetTeenagers = null;
  }
}
