/*
 * Binds the three child views of an album grid cell onto an AlbumSetAdapter.ViewHolder, and
 * releases them again when unbind is called.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;

public class AlbumSetAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AlbumSetAdapter.ViewHolder target;

  @UiThread
  public AlbumSetAdapter$ViewHolder_ViewBinding(AlbumSetAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the inflated layout lacks the id or the view has a
    // different type, so a layout mismatch fails at holder creation rather than at bind time.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", RoundedImageView.class);
    target.mIvRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'mIvRed'", ImageView.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSetAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call and checked here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mIvRed = null;
    target.mVideo = null;
  }
}
