/*
 * Extends the base price-row binding for the daily-price holder by adding its tv_coin view. The
 * base constructor binds the five shared views first, and unbind clears the coin view before
 * letting the base class clear the rest.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class TrialVipPriceAdapter$MyViewHolder_ViewBinding extends TrialVipPriceAdapter$BaseViewHolder_ViewBinding {
  public TrialVipPriceAdapter.MyViewHolder target;

  @UiThread
  public TrialVipPriceAdapter$MyViewHolder_ViewBinding(TrialVipPriceAdapter.MyViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    TrialVipPriceAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class keeps its own target field apart from the base class's, so each level checks and
    // clears its own.
    this.target = null;

    target.mTvCoin = null;

    super.unbind();
  }
}
