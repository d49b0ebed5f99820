/*
 * Looks up the dialog's required LinearLayout by id in the source view when constructed; unbind
 * always throws IllegalStateException and clears nothing.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class TrialVipDialog_ViewBinding implements Unbinder {
  @UiThread
  public TrialVipDialog_ViewBinding(TrialVipDialog target, View source) {
    // ButterKnife's Utils fails with an error naming field mLlVipPopbg if ll_vip_popbg is missing
    // from source or is not a LinearLayout.
    LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.ll_vip_popbg, "field 'mLlVipPopbg'", LinearLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
