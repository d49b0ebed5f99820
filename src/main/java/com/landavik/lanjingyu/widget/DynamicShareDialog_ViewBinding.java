/*
 * ButterKnife binding for DynamicShareDialog. For six ids it finds the required view, casts it to
 * TextView, stores it in the dialog's field and attaches a debouncing listener that forwards to
 * the dialog's onClick. The seventh id, click, only gets the listener. Each view is also kept here
 * so that unbind can detach its listener. unbind works once and throws on a second call.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class DynamicShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here is what marks the bindings as already cleared.
   */
  public DynamicShareDialog target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  public View viewWechat;

  public View viewFriends;

  public View viewQq;

  public View viewQZone;

  public View viewTv1;

  public View viewTv2;

  public View viewClick;

  @UiThread
  public DynamicShareDialog_ViewBinding(DynamicShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The message text names the field and
    // method the view was needed for.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onClick'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    viewWechat = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friends, "field 'tvFriends' and method 'onClick'");
    target.tvFriends = Utils.castView(view, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    viewFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onClick'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qZone, "field 'tvQZone' and method 'onClick'");
    target.tvQZone = Utils.castView(view, R.id.tv_qZone, "field 'tvQZone'", TextView.class);
    viewQZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1, "field 'mTv1' and method 'onClick'");
    target.mTv1 = Utils.castView(view, R.id.tv1, "field 'mTv1'", TextView.class);
    viewTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'mTv2' and method 'onClick'");
    target.mTv2 = Utils.castView(view, R.id.tv2, "field 'mTv2'", TextView.class);
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a click target, with no field, so no cast is made and nothing in the dialog is
    // assigned.
    view = Utils.findRequiredView(source, R.id.click, "method 'onClick'");
    viewClick = view;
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
    DynamicShareDialog target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the dialog's view fields, so they are null after unbinding.
    target.tvWechat = null;
    target.tvFriends = null;
    target.tvQq = null;
    target.tvQZone = null;
    target.mTv1 = null;
    target.mTv2 = null;

    // Removing each listener drops the view's reference back to the dialog through target.onClick.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewFriends.setOnClickListener(null);
    viewFriends = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewQZone.setOnClickListener(null);
    viewQZone = null;
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewClick.setOnClickListener(null);
    viewClick = null;
  }
}
