/*
 * Assigns UpgradeDialog's progress bar, content text, update button and cancel view from the
 * inflated layout and keeps the dialog as target. unbind nulls all four fields and clears target,
 * so calling unbind twice throws.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
  public UpgradeDialog target;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    target.mPbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mPbProgressbar'", ProgressBar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'mBtUpdate'", Button.class);
    // The untyped lookup matches mFlCancel's plain View type, so the id can belong to any view
    // class.
    target.mFlCancel = Utils.findRequiredView(source, R.id.fl_cancel, "field 'mFlCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialog target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbProgressbar = null;
    target.mTvContent = null;
    target.mBtUpdate = null;
    target.mFlCancel = null;
  }
}
