/*
 * Binds AlbumPaymentDialog's close view, confirm text and amount field by id without attaching
 * listeners, since the dialog sets its own click handler; unbind nulls the three fields, and a
 * second unbind throws.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class AlbumPaymentDialog_ViewBinding implements Unbinder {
  public AlbumPaymentDialog target;

  @UiThread
  public AlbumPaymentDialog_ViewBinding(AlbumPaymentDialog target, View source) {
    this.target = target;

    // The close view is bound as a plain View, so any view type is accepted for it, while the
    // other two must be a TextView and an EditText or the lookup throws.
    target.mBtnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose'");
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
    target.mEtCost = Utils.findRequiredViewAsType(source, R.id.et_cost, "field 'mEtCost'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPaymentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mConfirm = null;
    target.mEtCost = null;
  }
}
