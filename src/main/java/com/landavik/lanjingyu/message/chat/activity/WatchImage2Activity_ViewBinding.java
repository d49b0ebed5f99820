/*
 * Connects WatchImage2Activity's photoView, progress and ivBack fields to views in source, and
 * throws if any is missing or of the wrong type. photoView and ivBack also get debounced listeners
 * that call onViewClicked, and viewPhoto and viewBack keep those views so unbind can remove the
 * listeners. unbind nulls the target, the three fields and the listener references, and throws
 * IllegalStateException if called again.
 */
package com.landavik.lanjingyu.message.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.landavik.lanjingyu.R;

public class WatchImage2Activity_ViewBinding implements Unbinder {
  public WatchImage2Activity target;

  public View viewBack;

  public View viewPhoto;

  @UiThread
  public WatchImage2Activity_ViewBinding(final WatchImage2Activity target, View source) {
    this.target = target;

    View view;
    // photo_view is looked up once and used both for the field, after a cast to PhotoView, and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onViewClicked'");
    target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // progress has no click binding, so only the typed lookup is needed.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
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
    WatchImage2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.progress = null;
    target.ivBack = null;

    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
