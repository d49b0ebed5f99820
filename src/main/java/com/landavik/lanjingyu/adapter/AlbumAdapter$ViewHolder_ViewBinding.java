/*
 * Binds the eight view fields of an AlbumAdapter.ViewHolder to children of its item view by
 * resource id, and clears them again on unbind. The constructor looks up each id under the source
 * view and casts it to the widget type of the field. unbind drops the holder reference first and
 * then nulls every field, so a second call fails with IllegalStateException.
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

import com.landavik.lanjingyu.R;

public class AlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear its fields; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private AlbumAdapter.ViewHolder holder;

  @UiThread
  public AlbumAdapter$ViewHolder_ViewBinding(AlbumAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    holder.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", ImageView.class);
    holder.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", ImageView.class);
    holder.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    holder.flDetailSim=Utils.findRequiredViewAsType(source, R.id.fl_detail_sim, "field 'flDetailSim'", FrameLayout.class);
    holder.tvDetailSimCount=Utils.findRequiredViewAsType(source, R.id.tv_detail_sim_count, "field 'tvDetailSimCount'", TextView.class);

    holder.llStatus=Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    holder.ivStatus=Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    holder.tvStatus=Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so this binding can be unbound only once.
    this.holder = null;

    holder.mPhoto = null;
    holder.mVideo = null;
    holder.mLabel = null;
    holder.flDetailSim=null;
    holder.tvDetailSimCount=null;
    holder.llStatus=null;
    holder.ivStatus=null;
    holder.tvStatus=null;
  }
}
