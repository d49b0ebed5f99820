/*
 * Copies the seven child views of an album grid cell into the MyAlbumAdapter.ViewHolder fields and
 * clears them again on unbind. The constructor runs on the UI thread with the inflated cell as
 * source. Unbind works once per binding; a second call throws because the holder reference is
 * already null.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;

public class MyAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyAlbumAdapter.ViewHolder holder;

  @UiThread
  public MyAlbumAdapter$ViewHolder_ViewBinding(MyAlbumAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    // Each lookup fails with an error naming the quoted field if no view with that id and class
    // exists under source.
    holder.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", RoundedImageView.class);
    holder.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", ImageView.class);
    holder.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
    holder.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumber'", TextView.class);
    holder.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    holder.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAlbumAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference first is what makes a repeated unbind call throw.
    this.holder = null;

    holder.mPhoto = null;
    holder.mVideo = null;
    holder.mType = null;
    holder.mNumber = null;
    holder.llStatus = null;
    holder.ivStatus = null;
    holder.tvStatus = null;
  }
}
