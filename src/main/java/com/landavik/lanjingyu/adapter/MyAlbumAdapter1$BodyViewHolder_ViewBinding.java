/*
 * Binds and releases the eight view fields of an album grid cell holder. The constructor looks up
 * each view by id inside the inflated cell and stores it on the holder. unbind later clears those
 * same fields so the holder stops referring to the views, and it may run only once per binding.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;

public class MyAlbumAdapter1$BodyViewHolder_ViewBinding implements Unbinder {
  public MyAlbumAdapter1.BodyViewHolder target;

  @UiThread
  public MyAlbumAdapter1$BodyViewHolder_ViewBinding(MyAlbumAdapter1.BodyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type, and
    // the quoted field name goes into that message.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", RoundedImageView.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", ImageView.class);
    target.flSim = Utils.findRequiredViewAsType(source, R.id.fl_sim, "field 'flSim'", FrameLayout.class);
    target.tvSimCount = Utils.findRequiredViewAsType(source, R.id.tv_sim_count, "field 'tvSimCount'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumber'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAlbumAdapter1.BodyViewHolder target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mVideo = null;
    target.flSim = null;
    target.tvSimCount = null;
    target.mNumber = null;
    target.llStatus = null;
    target.ivStatus = null;
    target.tvStatus = null;
  }
}
