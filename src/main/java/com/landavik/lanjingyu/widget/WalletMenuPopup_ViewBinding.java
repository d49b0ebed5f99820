/*
 * Connects a WalletMenuPopup to its inflated view. The constructor finds both menu TextViews by
 * id, stores them in the popup's fields, and installs click listeners that forward to the popup's
 * onClick. Both found views are kept so that unbind can detach their listeners later. unbind
 * clears target first, so a second call throws.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class WalletMenuPopup_ViewBinding implements Unbinder {
  public WalletMenuPopup target;

  public View accountDetailView;

  public View accountChangeView;

  @UiThread
  public WalletMenuPopup_ViewBinding(WalletMenuPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from source, so both ids
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_accountDetail, "field 'mTvAccountDetail' and method 'onClick'");
    target.mTvAccountDetail = Utils.castView(view, R.id.tv_accountDetail, "field 'mTvAccountDetail'", TextView.class);
    accountDetailView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one it has just handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accountChange, "field 'mTvAccountChange' and method 'onClick'");
    target.mTvAccountChange = Utils.castView(view, R.id.tv_accountChange, "field 'mTvAccountChange'", TextView.class);
    accountChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletMenuPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything else makes any later unbind fail the check above.
    this.target = null;

    target.mTvAccountDetail = null;
    target.mTvAccountChange = null;

    accountDetailView.setOnClickListener(null);
    accountDetailView = null;
    accountChangeView.setOnClickListener(null);
    accountChangeView = null;
  }
}
