/*
 * Copies the seven child views of a member price row into the MyViewHolder fields and later clears
 * them again. The constructor runs on the UI thread with the inflated row as source. Unbind can
 * succeed only once per binding, because a second call finds the holder reference already null and
 * throws.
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

public class MemberPriceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MemberPriceAdapter.MyViewHolder holder;

  @UiThread
  public MemberPriceAdapter$MyViewHolder_ViewBinding(MemberPriceAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;
    // Each lookup needs a view with that id and class under source; if either is wrong it fails
    // with an error that names the field in the quoted text.
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    holder.tvMemberPrice = Utils.findRequiredViewAsType(source, R.id.tv_member_price, "field 'tvMemberPrice'", TextView.class);
    holder.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    holder.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    holder.mFlItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'mFlItem'", FrameLayout.class);
    holder.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPriceAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields is what makes any repeated unbind call throw.
    this.holder = null;

    holder.tvTitle = null;
    holder.tvOriginalPrice = null;
    holder.tvMemberPrice = null;
    holder.tvRecommend = null;
    holder.llPrice = null;
    holder.mFlItem = null;
    holder.mTvCoin = null;
  }
}
