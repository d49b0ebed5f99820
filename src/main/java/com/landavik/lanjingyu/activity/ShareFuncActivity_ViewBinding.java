/*
 * Connects ShareFuncActivity's title view and back button to the given layout, and disconnects
 * them in unbind. A missing id makes the lookup throw. Back clicks pass through a debouncing
 * listener to onViewClicked. unbind clears target first, so a second call throws.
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

public class ShareFuncActivity_ViewBinding implements Unbinder {
  public ShareFuncActivity target;

  public View viewBack;

  @UiThread
  public ShareFuncActivity_ViewBinding(final ShareFuncActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field name appears only in the error raised when the view is missing or of the
    // wrong type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    ShareFuncActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;

    // Removing the listener stops clicks from reaching the activity after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
