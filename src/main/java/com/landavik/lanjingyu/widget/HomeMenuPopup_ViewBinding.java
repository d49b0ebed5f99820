/*
 * Binds the views of a HomeMenuPopup layout to the target's fields and sends taps on three
 * containers, the distance row and the online and vip frames, to target.onClick. The constructor
 * finds each view by id under source. A missing id, or a view of the wrong type where a class is
 * given, stops binding with an exception from the ButterKnife Utils helpers. unbind nulls every
 * bound field, detaches the three click listeners and drops the target, and a second call throws.
 */
package com.landavik.lanjingyu.widget;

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

public class HomeMenuPopup_ViewBinding implements Unbinder {
  public HomeMenuPopup target;

  /**
   * Kept with the two fields below so unbind can remove the click listeners that the constructor
   * installed on these three views.
   */
  public View llDistanceView;

  public View flOnlineView;

  public View flVipView;

  @UiThread
  public HomeMenuPopup_ViewBinding(HomeMenuPopup target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the exception message thrown when ll_distance is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.ll_distance, "field 'mLlDistance' and method 'onClick'");
    target.mLlDistance = Utils.castView(view, R.id.ll_distance, "field 'mLlDistance'", LinearLayout.class);
    llDistanceView = view;
    // ButterKnife's debouncing listener ignores a click that lands before the previous click's
    // reset has run on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvDistance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'mIvDistance'", ImageView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_online, "field 'mFlOnline' and method 'onClick'");
    // Stored as a plain View, so this field needs no castView type check.
    target.mFlOnline = view;
    flOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'mIvOnline'", ImageView.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    target.mVOnlineGuide = Utils.findRequiredView(source, R.id.v_onlineGuide, "field 'mVOnlineGuide'");
    view = Utils.findRequiredView(source, R.id.fl_vip, "field 'mFlVip' and method 'onClick'");
    target.mFlVip = view;
    flVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    target.mVVipGuide = Utils.findRequiredView(source, R.id.v_vipGuide, "field 'mVVipGuide'");
    target.mVDistanceLine = Utils.findRequiredView(source, R.id.v_distanceLine, "field 'mVDistanceLine'");
    target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangles, "field 'mIvTriangle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuPopup target = this.target;
    // target doubles as the bound flag, and clearing it before the field resets makes any second
    // unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlDistance = null;
    target.mIvDistance = null;
    target.mTvDistance = null;
    target.mFlOnline = null;
    target.mIvOnline = null;
    target.mTvOnline = null;
    target.mVOnlineGuide = null;
    target.mFlVip = null;
    target.mIvVip = null;
    target.mTvVip = null;
    target.mVVipGuide = null;
    target.mVDistanceLine = null;
    target.mIvTriangle = null;

    // Detaching the listeners drops the anonymous listeners' hold on target, whose fields were
    // cleared above.
    llDistanceView.setOnClickListener(null);
    llDistanceView = null;
    flOnlineView.setOnClickListener(null);
    flOnlineView = null;
    flVipView.setOnClickListener(null);
    flVipView = null;
  }
}
