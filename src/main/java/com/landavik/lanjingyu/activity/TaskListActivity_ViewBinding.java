/*
 * Connects TaskListActivity's fields and click handlers to a layout root, and undoes it in unbind.
 * The constructor looks up each required view by id, casts it into the activity's fields, and
 * wires iv_image and btn_right to onClick through debouncing listeners. Those two views are kept
 * so unbind can detach their listeners.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class TaskListActivity_ViewBinding implements Unbinder { @Override @CallSuper
  public void unbind() {
    TaskListActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // inner listener classes.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }

  private TaskListActivity target; private View imageClickView; private View rightClickView;

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mIvImage field and its click handler.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onClick'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    imageClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
            RecyclerView.class);
  }
}
