/*
 * Connects ShareActivity's six view fields and its two click targets to views in the given layout,
 * and disconnects them in unbind. Each lookup throws if the id is missing, so a layout without one
 * of these views fails during onCreate. Both click views forward to onViewClicked through a
 * debouncing listener, which ignores a second click that comes too quickly after the first. unbind
 * clears target first, so a second call throws instead of clearing the fields twice.
 */
package com.landavik.lanjingyu.activity;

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
 * 分享
 */
public class ShareActivity_ViewBinding implements Unbinder {
  public ShareActivity target;

  public View viewBack;

  public View viewFriendCircle;

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // The description strings appear only in the error thrown when a view is missing or has the
    // wrong type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTxtTitle'", TextView.class);
    target.mIvShareCode = Utils.findRequiredViewAsType(source, R.id.iv_shareCode, "field 'mIvShareCode'", ImageView.class);
    target.wmIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'wmIvBg'", ImageView.class);
    target.wmIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'wmIvLogo'", ImageView.class);
    target.wmTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'wmTvName'", TextView.class);
    target.wmTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'wmTvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Both listeners call the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onViewClicked'");
    viewFriendCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mIvShareCode = null;
    target.wmIvBg = null;
    target.wmIvLogo = null;
    target.wmTvName = null;
    target.wmTvCode = null;

    // Listeners are removed before the views are dropped, so later clicks no longer reach the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFriendCircle.setOnClickListener(null);
    viewFriendCircle = null;
  }
}
