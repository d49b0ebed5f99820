/*
 * Binds UserCenterAlbumFragment's views at construction. Each field view is looked up as required
 * and cast to its type, except mFlBurn, which is kept as a plain View. The tv_recover view is not
 * stored on the fragment; it gets a debouncing click listener that forwards to onViewClicked.
 * unbind reverses all of this: it nulls the fields and detaches the listener.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class UserCenterAlbumFragment_ViewBinding implements Unbinder {
  public UserCenterAlbumFragment target;

  /**
   * Kept here only so unbind can remove the click listener from the recover view.
   */
  public View recoverView;

  @UiThread
  public UserCenterAlbumFragment_ViewBinding(final UserCenterAlbumFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutPhotoEmpty = Utils.findRequiredViewAsType(source, R.id.layout_photo_empty, "field 'mLayoutPhotoEmpty'", RelativeLayout.class);
    target.mTvPhotoEmpty = Utils.findRequiredViewAsType(source, R.id.tv_photo_empty, "field 'mTvPhotoEmpty'", TextView.class);
    target.mTvPhotoTip = Utils.findRequiredViewAsType(source, R.id.tv_photo_tip, "field 'mTvPhotoTip'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    target.mFlBurn = Utils.findRequiredView(source, R.id.layout_burn, "field 'mFlBurn'");
    target.mTvBurn = Utils.findRequiredViewAsType(source, R.id.tv_burn, "field 'mTvBurn'", TextView.class);
    // The description string names the method the click is for.
    view = Utils.findRequiredView(source, R.id.tv_recover, "method 'onViewClicked'");
    recoverView = view;
    // Debouncing means a rapid repeat tap does not reach onViewClicked again.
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
    UserCenterAlbumFragment target = this.target;
    // Calling unbind a second time throws, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPhotoEmpty = null;
    target.mTvPhotoEmpty = null;
    target.mTvPhotoTip = null;
    target.mRecycler = null;
    target.mTvSort = null;
    target.mFlBurn = null;
    target.mTvBurn = null;

    // Removing the listener releases its captured reference to the fragment before the view
    // reference is dropped.
    recoverView.setOnClickListener(null);
    recoverView = null;
  }
}
