/*
 * Connects CityMultiSelectionPicker to its layout the ButterKnife way: the constructor fills the
 * picker's four view fields and sends clicks on the return and confirm buttons to onViewClicked.
 * unbind undoes all of this once, when the view is torn down.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class CityMultiSelectionPicker_ViewBinding implements Unbinder {
  public CityMultiSelectionPicker target;

  public View viewReturn;

  public View viewConfirm;

  @UiThread
  public CityMultiSelectionPicker_ViewBinding(CityMultiSelectionPicker target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerProvince = Utils.findRequiredViewAsType(source, R.id.recycler_province, "field 'mRecyclerProvince'", RecyclerView.class);
    target.mRecyclerCity = Utils.findRequiredViewAsType(source, R.id.recycler_city, "field 'mRecyclerCity'", RecyclerView.class);
    target.mLayoutSelected = Utils.findRequiredViewAsType(source, R.id.layout_selected, "field 'mLayoutSelected'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewReturn = view;
    // The debouncing listener drops a click that comes before the previous one is handled, so a
    // double tap on return or confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    CityMultiSelectionPicker target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerProvince = null;
    target.mRecyclerCity = null;
    target.mLayoutSelected = null;

    // Clearing the listeners stops these views from keeping the picker reachable.
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
