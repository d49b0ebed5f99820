/*
 * Looks up two lists and two clickable views in a RegisterPayActivity layout, stores the lists on
 * the activity, and sends both clicks to its onClick. unbind reverses all of this. The click views
 * are kept in fields only so that unbind can detach their listeners. Because target is cleared
 * first, a binding can be unbound only once.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class RegisterPayActivity_ViewBinding implements Unbinder {
  public RegisterPayActivity target;

  public View viewTvVip;

  public View viewTvWhy;

  @UiThread
  public RegisterPayActivity_ViewBinding(final RegisterPayActivity target, View source) {
    this.target = target;

    View view;
    target.mRvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'mRvBanner'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onClick'");
    viewTvVip = view;
    // The debouncing listener delivers a burst of rapid taps to onClick once instead of once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_why, "method 'onClick'");
    viewTvWhy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPayActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly rather than nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBanner = null;
    target.mRvList = null;

    viewTvVip.setOnClickListener(null);
    viewTvVip = null;
    viewTvWhy.setOnClickListener(null);
    viewTvWhy = null;
  }
}
