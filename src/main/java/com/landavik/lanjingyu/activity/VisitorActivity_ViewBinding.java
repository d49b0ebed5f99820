/*
 * Connects VisitorActivity's view fields to the views in source and routes clicks on the back
 * image, pay button and empty-state button to onViewClicked. The constructor fails if a required
 * id is missing or has the wrong type. It keeps the three clickable views so unbind can detach
 * their listeners. unbind clears the activity's fields and the listeners, and it can run only
 * once.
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
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class VisitorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  public VisitorActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  public View ivImageView;
  public View tvPayView;
  public View tvEmptyView;

  /**
   * Each lookup names the field and method in its description, so a failed lookup reports which
   * binding broke.
   */
  @UiThread public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mPlmRecycler =
        Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_nodatas, "field 'llNoData'", LinearLayout.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvEmptyContent =
        Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty' and method 'onViewClicked'");
    target.mTvEmpty = Utils.castView(view, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    tvEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears target first, so a repeated call is rejected. It then nulls every bound field so the
   * activity no longer holds the views, and removes the three listeners so the views no longer
   * call back into the activity.
   */
  @Override @CallSuper public void unbind() {
    VisitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mPlmRecycler = null;
    target.mIvImage = null;
    target.llNoData = null;
    target.mLlVip = null;
    target.mTvNumber = null;
    target.mTvLocation = null;
    target.mTvPay = null;
    target.mTvEmptyContent = null;
    target.mTvEmpty = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvEmptyView.setOnClickListener(null);
    tvEmptyView = null;
  }
}
