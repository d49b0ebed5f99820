/*
 * Wires a RecordingDialog to its layout. The constructor looks up required views in source, stores
 * them in the dialog's fields and attaches debounced click listeners that all forward to the
 * dialog's single onClick. Each clicked view is kept so unbind can detach its listener. unbind
 * reverses all of this once, and a second call throws.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

/**
 * Binds the recording dialog's views and sends clicks on cancel, the record area, re-record and
 * submit to onClick.
 */
public class RecordingDialog_ViewBinding implements Unbinder {
  public RecordingDialog target;

  public View tvAgainView;

  public View tvSubmitView;

  public View cancelView;

  public View flRecordingView;

  @UiThread
  public RecordingDialog_ViewBinding(RecordingDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing or has another type, naming the field
    // in the message.
    target.mTvRecording = Utils.findRequiredViewAsType(source, R.id.tv_recording, "field 'mTvRecording'", TextView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'mTvAgain' and method 'onClick'");
    target.mTvAgain = Utils.castView(view, R.id.tv_again, "field 'mTvAgain'", TextView.class);
    tvAgainView = view;
    // Debounced, so a quick double tap does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cancel and fl_recording only have click handlers, no dialog field, so the views kept here
    // are their only references.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_recording, "method 'onClick'");
    flRecordingView = view;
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
    RecordingDialog target = this.target;
    // target doubles as the bound flag; clearing it first makes a second unbind fail straight
    // away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecording = null;
    target.mIvPlay = null;
    target.mTvAgain = null;
    target.mTvSubmit = null;

    // The anonymous listeners hold the dialog, so removing them stops the views from keeping it
    // alive.
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    flRecordingView.setOnClickListener(null);
    flRecordingView = null;
  }
}
