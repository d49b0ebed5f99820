/*
 * Connects a VerifyPublicNumberFragment to its inflated layout. The constructor looks up the icon
 * view and stores it in the fragment. It then wires the verify and save buttons to the fragment's
 * single onClick(View) through debounced listeners. unbind reverses this by clearing the fragment
 * field and detaching both listeners. It can succeed only once per binding, because the first call
 * clears the target reference.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class VerifyPublicNumberFragment_ViewBinding implements Unbinder {
  public VerifyPublicNumberFragment target;

  public View verifyView;

  public View saveView;

  @UiThread
  public VerifyPublicNumberFragment_ViewBinding(final VerifyPublicNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if iv_icon is missing from the layout or is not an ImageView,
    // so binding fails at once rather than later.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_verify, "method 'onClick'");
    verifyView = view;
    // Both buttons call the same onClick(View) and pass the clicked view, so the fragment has to
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPublicNumberFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;

    verifyView.setOnClickListener(null);
    verifyView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
