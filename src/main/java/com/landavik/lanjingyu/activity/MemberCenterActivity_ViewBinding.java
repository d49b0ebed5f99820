/*
 * Connects MemberCenterActivity's ten view fields to the views found in the source. Each lookup
 * requires the id to exist with the declared type, or it fails. Only iv_back gets a click
 * listener, a debouncing one that calls onViewClicked. unbind nulls all ten fields and removes
 * that listener. MemberCenterActivity calls it through its unbinder in onDestroy.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  public MemberCenterActivity target;

  public View backView;

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup fills the mIvImage field and also carries the click handler. The description text
    // names both uses, so an error message points to the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_back, "field 'mIvImage'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvVipBg = Utils.findRequiredViewAsType(source, R.id.iv_vipBg, "field 'mIvVipBg'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The type check here needs the layout to declare ViewPagerFixed itself, not just a plain
    // ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    target.mTvTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_timeContent, "field 'mTvTimeContent'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at this check instead of nulling fields
    // on an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvImage = null;
    target.mIvVipBg = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mViewPager = null;
    target.mTvVip = null;
    target.mTvTimeContent = null;
    target.mAppBarLayout = null;

    // The listener is removed before the field is cleared, so a late click cannot reach the
    // released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
