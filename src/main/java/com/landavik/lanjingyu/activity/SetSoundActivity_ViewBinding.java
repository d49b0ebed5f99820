/*
 * Binds SetSoundActivity's title, status icon, timer, hint and the re-record and save rows into
 * the activity's fields. It sends clicks on the status icon, the two rows and the back view to the
 * activity's onClick, which tells them apart by view id. The constructor needs the inflated
 * layout, since each required lookup throws on a missing or mistyped view. unbind reverses the
 * binding once; a second call throws IllegalStateException.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class SetSoundActivity_ViewBinding implements Unbinder {
  public SetSoundActivity target;

  public View viewStatus;

  public View viewAgain;

  public View viewSave;

  public View viewBack;

  @UiThread
  public SetSoundActivity_ViewBinding(final SetSoundActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.topbarTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'mIvStatus' and method 'onClick'");
    target.mIvStatus = Utils.castView(view, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    // Each clickable view is kept in its own field so unbind can remove the listener after the
    // activity's fields are nulled.
    viewStatus = view;
    // The debouncing listener ignores extra clicks until its reset runs on the main thread, so a
    // fast double tap on the status icon cannot start and stop recording at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_again, "field 'mLlAgain' and method 'onClick'");
    target.mLlAgain = Utils.castView(view, R.id.ll_again, "field 'mLlAgain'", LinearLayout.class);
    viewAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'mLlSave' and method 'onClick'");
    target.mLlSave = Utils.castView(view, R.id.ll_save, "field 'mLlSave'", LinearLayout.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back view has no activity field; it is only used for its click.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSoundActivity target = this.target;
    // target is nulled first, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvStatus = null;
    target.mTvTime = null;
    target.mTvHint = null;
    target.mLlAgain = null;
    target.mLlSave = null;

    // Clearing the listeners drops their reference to the activity held through the captured
    // target.
    viewStatus.setOnClickListener(null);
    viewStatus = null;
    viewAgain.setOnClickListener(null);
    viewAgain = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
