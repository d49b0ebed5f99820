/*
 * Wires AccountDetailsActivity's title and list fields to their views. It routes back-button
 * clicks to onViewClicked through a debouncing listener, and unbind reverses all of this.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * 类描述：账户明细
 **/
public class AccountDetailsActivity_ViewBinding implements Unbinder {
  public AccountDetailsActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the back button.
   */
  public View viewBack;

  @UiThread
  public AccountDetailsActivity_ViewBinding(final AccountDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView calls throw if the id is missing from the layout. A layout change that
    // drops one of these views therefore fails at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'mRvList'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailsActivity target = this.target;
    // A second unbind call is rejected instead of being silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvList = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
