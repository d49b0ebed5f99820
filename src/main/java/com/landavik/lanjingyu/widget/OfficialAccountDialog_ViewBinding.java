/*
 * Connects an OfficialAccountDialog to its inflated layout. It looks up the five views by id,
 * stores them in the dialog's fields, and routes clicks on confirm, unbind and close to
 * onViewClick. unbind reverses this: it clears the fields, detaches the three listeners and drops
 * the target. A second call to unbind throws.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class OfficialAccountDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  public OfficialAccountDialog target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener after the dialog's
   * fields are nulled.
   */
  public View confirmView;

  public View unbindView;

  public View closeView;

  @UiThread
  public OfficialAccountDialog_ViewBinding(final OfficialAccountDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView; the
    // quoted text names the field in that error.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mBtnConfirm' and method 'onViewClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    // A DebouncingOnClickListener ignores a repeat click that arrives before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind, "field 'mBtnUnbind' and method 'onViewClick'");
    target.mBtnUnbind = Utils.castView(view, R.id.unbind, "field 'mBtnUnbind'", Button.class);
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialAccountDialog target = this.target;
    // Calling unbind a second time fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mBtnConfirm = null;
    target.mTvContent = null;
    target.mBtnUnbind = null;
    target.mIvClose = null;

    // Clearing the listeners stops the views from keeping a reference to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
