/*
 * Binds seven view fields of AlbumPreviewActivity and routes clicks on four views to its
 * onViewClicked through debounced listeners. The msg and wechat icons are both fields and click
 * targets, so the constructor finds each once, casts it and registers a listener. The left_back
 * and tv_del views are click targets only and are not stored on the activity. unbind nulls the
 * seven fields, detaches the four listeners and rejects a second call.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.PreviewViewPager;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
  public AlbumPreviewActivity target;

  /**
   * The four viewX fields keep the click-target views so that unbind can detach their listeners.
   * The activity holds no field for left_back or tv_del.
   */
  public View viewAlbumMsg;

  public View viewAlbumWechat;

  public View viewLeftBack;

  public View viewDel;

  @UiThread
  public AlbumPreviewActivity_ViewBinding(final AlbumPreviewActivity target, View source) {
    this.target = target;

    View view;
    // These are plain field bindings. Each lookup throws if the id is absent from the layout or
    // the view is not of the given type, and the message names the field.
    target.mPictureTitle = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'mPictureTitle'", TextView.class);
    target.mCbFire = Utils.findRequiredViewAsType(source, R.id.cb_fire, "field 'mCbFire'", CheckBox.class);
    target.mLayoutMyAlbum = Utils.findRequiredViewAsType(source, R.id.layout_my_album, "field 'mLayoutMyAlbum'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PreviewViewPager.class);
    target.rvAblumScroll = Utils.findRequiredViewAsType(source, R.id.rv_ablum_scroll, "field 'rvAblumScroll'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_album_msg, "field 'ivAlbumMsg' and method 'onViewClicked'");
    // Cast separately because the same view serves as both field and click target, so the lookup
    // message names both.
    target.ivAlbumMsg = Utils.castView(view, R.id.iv_album_msg, "field 'ivAlbumMsg'", ImageView.class);
    viewAlbumMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_wechat, "field 'ivAlbumWechat' and method 'onViewClicked'");
    target.ivAlbumWechat = Utils.castView(view, R.id.iv_album_wechat, "field 'ivAlbumWechat'", ImageView.class);
    viewAlbumWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four listeners call the same onViewClicked, which has to tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    viewDel = view;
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
    AlbumPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails the null check instead of running
    // twice.
    this.target = null;

    target.mPictureTitle = null;
    target.mCbFire = null;
    target.mLayoutMyAlbum = null;
    target.mViewPager = null;
    target.rvAblumScroll = null;
    target.ivAlbumMsg = null;
    target.ivAlbumWechat = null;

    // Detaching the listeners drops the references from these views back to the activity.
    viewAlbumMsg.setOnClickListener(null);
    viewAlbumMsg = null;
    viewAlbumWechat.setOnClickListener(null);
    viewAlbumWechat = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
  }
}
