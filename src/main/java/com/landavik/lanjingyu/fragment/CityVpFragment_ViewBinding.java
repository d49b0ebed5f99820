/*
 * Connects CityVpFragment to its layout the ButterKnife way: three view fields are filled from the
 * source view and clicks on the delete-location icon go to the fragment's onClick. unbind clears
 * those fields and the click listener, and can run once.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class CityVpFragment_ViewBinding implements Unbinder {
  public CityVpFragment target;

  public View viewDeleteLocation;

  @UiThread
  public CityVpFragment_ViewBinding(final CityVpFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given type, naming the
    // field in the message.
    target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", PullLoadMoreRecyclerView.class);
    target.mFlLocation = Utils.findRequiredViewAsType(source, R.id.fl_location, "field 'mFlLocation'", FrameLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_deleteLocation, "method 'onClick'");
    viewDeleteLocation = view;
    // Debounced, so a quick second tap on the icon is dropped until the first click has been
    // handled.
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
    CityVpFragment target = this.target;
    // Calling unbind twice throws here, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlList = null;
    target.mFlLocation = null;
    target.mTvLocation = null;

    // Removing the listener lets the icon view be kept without holding the fragment.
    viewDeleteLocation.setOnClickListener(null);
    viewDeleteLocation = null;
  }
}
