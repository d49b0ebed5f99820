/*
 * Connects TeenagersModeActivity's toolbar and title fields to a layout root and wires iv_image
 * and btn_cancel_teenagers to onViewClicked. Those two buttons are looked up only for clicks and
 * are not stored on the activity. They are kept in backClickView and cancelClickView so unbind can
 * remove their listeners.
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

public class TeenagersModeActivity_ViewBinding implements Unbinder { @Override @CallSuper
  public void unbind() {
    TeenagersModeActivity target = this.target;
    // target is cleared before anything else, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;

    // Removing the debouncing listeners drops the views' references to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }

  private TeenagersModeActivity target; private View backClickView; private View cancelClickView;

  @UiThread
  public TeenagersModeActivity_ViewBinding(TeenagersModeActivity target, View source) {
    this.target = target;

    target.mToolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    View view;
    // A missing view makes the lookup fail at bind time, naming onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_teenagers, "method 'onViewClicked'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
