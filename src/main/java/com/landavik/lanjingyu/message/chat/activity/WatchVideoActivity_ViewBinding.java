/*
 * Binds WatchVideoActivity's views from a layout root. Each required view is looked up by id and
 * cast into the activity's field. video_view, iv_play and iv_back also get debouncing click
 * listeners that forward to onViewClicked. unbind detaches those listeners, nulls the activity's
 * fields and throws if it is called a second time.
 */
package com.landavik.lanjingyu.message.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class WatchVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that as its already-cleared check.
   */
  public WatchVideoActivity target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  public View videoViewClickTarget;

  public View playClickTarget;

  public View backClickTarget;

  @UiThread
  public WatchVideoActivity_ViewBinding(WatchVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'onViewClicked'");
    target.videoView = Utils.castView(view, R.id.video_view, "field 'videoView'", VideoView.class);
    videoViewClickTarget = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views have no click handler, so only a typed lookup is needed.
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchVideoActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ivPlay = null;
    target.ivBack = null;
    target.ivVideo = null;
    target.progress = null;

    // Clearing listeners stops later clicks from calling onViewClicked on the released activity.
    videoViewClickTarget.setOnClickListener(null);
    videoViewClickTarget = null;
    playClickTarget.setOnClickListener(null);
    playClickTarget = null;
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
  }
}
