/*
 * Connects MaleWalletActivity's views. It looks up tv_title and btn_right, which must exist with
 * the right type or the lookup fails. Clicks on btn_right and iv_back go through debouncing
 * listeners to the same onViewClicked, which tells them apart by view id. unbind clears both
 * fields and both listeners.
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

public class MaleWalletActivity_ViewBinding implements Unbinder {
  public MaleWalletActivity target;

  public View btnRightView;

  public View backView;

  @UiThread
  public MaleWalletActivity_ViewBinding(final MaleWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    // Stored so unbind can remove the click listener later.
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    MaleWalletActivity target = this.target;
    // A second unbind call fails here instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
