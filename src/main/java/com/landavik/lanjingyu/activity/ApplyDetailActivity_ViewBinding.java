/*
 * Puts the views of an ApplyDetailActivity layout into that activity's fields and sends taps on
 * the image view to its onViewClicked method. The constructor takes the activity and its root view
 * and runs on the UI thread. unbind reverses this and may run only once, after which those
 * activity fields are null.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  public ApplyDetailActivity activity;
  /**
   * Kept apart from the activity field so its click listener can still be detached during unbind.
   */
  public View ivImageView;

  @UiThread
  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity activity, View view) {
    this.activity = activity;
    activity.llAppointmentNodatas = Utils.findRequiredViewAsType(view, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
    activity.prlApplyList = Utils.findRequiredViewAsType(view, R.id.prl_apply_list, "field 'prlApplyList'", RecyclerView.class);
    activity.llAppointmentList = Utils.findRequiredViewAsType(view, R.id.ll_appointment_list, "field 'llAppointmentList'", LinearLayout.class);
    // Looked up untyped first because one view serves both the field and the click listener; the
    // description string appears in the error if the id is missing.
    View iv_image = Utils.findRequiredView(view, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    activity.ivImage = Utils.castView(iv_image, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = iv_image;
    // The debouncing listener ignores further taps until the current one has been handled.
    iv_image.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        activity.onViewClicked();
      }
    });
    activity.txtTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'txtTitle'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.ic_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ApplyDetailActivity activity = this.activity;
    // A second unbind stops here instead of touching fields of a released activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.llAppointmentNodatas = null;
    activity.prlApplyList = null;
    activity.llAppointmentList = null;
    activity.ivImage = null;
    activity.txtTitle = null;
    activity.toolbar = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
  }
}
