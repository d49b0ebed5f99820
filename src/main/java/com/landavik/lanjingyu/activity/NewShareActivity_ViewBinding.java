/*
 * Wires NewShareActivity's views for the view-binding library: the constructor looks up required
 * views in source, assigns the title and banner fields, and routes both the back button and the
 * friend-circle row to onViewClicked through debouncing click listeners. unbind reverses this by
 * nulling the fields and removing the listeners.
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
import com.youth.banner.Banner;

public class NewShareActivity_ViewBinding implements Unbinder {
  public NewShareActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  public View backView;

  public View friendCircleView;

  @UiThread
  public NewShareActivity_ViewBinding(final NewShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // Debouncing drops rapid repeat taps; both views call the same onViewClicked, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onViewClicked'");
    friendCircleView = view;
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
    NewShareActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mBanner = null;

    backView.setOnClickListener(null);
    backView = null;
    friendCircleView.setOnClickListener(null);
    friendCircleView = null;
  }
}
