/*
 * Connects a WelcomeActivity to its layout: the constructor finds the pager, button, dot row and
 * moving indicator by id under the source view and writes them into the activity's public fields,
 * and unbind nulls those fields and drops the activity reference.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.mIn_ll = Utils.findRequiredViewAsType(source, R.id.in_ll, "field 'mIn_ll'", LinearLayout.class);
    // The indicator is fetched as a plain View, so a view of any type with this id is accepted.
    target.mLight_dots = Utils.findRequiredView(source, R.id.iv_light_dots, "field 'mLight_dots'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mViewPager = null;
    target.mButton = null;
    target.mIn_ll = null;
    target.mLight_dots = null;
  }
}
