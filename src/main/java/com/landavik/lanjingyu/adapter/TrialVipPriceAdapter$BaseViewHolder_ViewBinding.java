/*
 * Binds the five views of the price row holder by id: title, price, recommend tag, price
 * background and the clickable item frame. It clears them again on unbind. A required lookup fails
 * with an error naming the field when the layout lacks the id, so both price layouts need all five
 * ids.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class TrialVipPriceAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  public TrialVipPriceAdapter.BaseViewHolder target;

  @UiThread
  public TrialVipPriceAdapter$BaseViewHolder_ViewBinding(TrialVipPriceAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMemberPrice = Utils.findRequiredViewAsType(source, R.id.tv_member_price, "field 'tvMemberPrice'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.mFlItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'mFlItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialVipPriceAdapter.BaseViewHolder target = this.target;
    // target doubles as the bound flag: null means the views were already released, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMemberPrice = null;
    target.tvRecommend = null;
    target.llPrice = null;
    target.mFlItem = null;
  }
}
