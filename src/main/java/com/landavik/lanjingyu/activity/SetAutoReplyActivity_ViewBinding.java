/*
 * Binds SetAutoReplyActivity's title, message field, counter, switch and save button into the
 * activity's fields, and sends clicks on the save and back buttons to its onClick method. unbind
 * undoes this work. The constructor needs the inflated layout: each required lookup throws if its
 * id is missing or has the wrong type. unbind works once and throws IllegalStateException on a
 * second call.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.SwitchView;

public class SetAutoReplyActivity_ViewBinding implements Unbinder {
  public SetAutoReplyActivity target;

  public View viewSave;

  public View viewBack;

  @UiThread
  public SetAutoReplyActivity_ViewBinding(final SetAutoReplyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mEtMessage'", EditText.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'mSwitchView'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'mBtSave' and method 'onClick'");
    target.mBtSave = Utils.castView(view, R.id.bt_save, "field 'mBtSave'", Button.class);
    // The clickable views are kept here so unbind can detach their listeners after the activity's
    // own fields have been nulled.
    viewSave = view;
    // DebouncingOnClickListener drops further clicks until its reset has been posted to the main
    // thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAutoReplyActivity target = this.target;
    // target is cleared before anything else, so this check is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtMessage = null;
    target.mTvNumber = null;
    target.mSwitchView = null;
    target.mBtSave = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through the
    // captured target.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
