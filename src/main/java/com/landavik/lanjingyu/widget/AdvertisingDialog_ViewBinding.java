/*
 * Binds AdvertisingDialog's views: the ad image view serves both as the mTvContent field and as a
 * click source, and the close button is a second click source, both routed to onClick; unbind
 * detaches them.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class AdvertisingDialog_ViewBinding implements Unbinder {
  public AdvertisingDialog target;

  public View advertisingView;

  public View cancelView;

  @UiThread
  public AdvertisingDialog_ViewBinding(AdvertisingDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so the id must resolve to an ImageView or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.iv_advertising, "field 'mTvContent' and method 'onClick'");
    target.mTvContent = Utils.castView(view, R.id.iv_advertising, "field 'mTvContent'", ImageView.class);
    advertisingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingDialog target = this.target;
    // The target reference is cleared first, so a repeated unbind fails at once instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    advertisingView.setOnClickListener(null);
    advertisingView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
