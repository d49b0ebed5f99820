/*
 * Connects a VerifyResultFragment to its layout. The constructor fills the fragment's icon, title,
 * content and button fields from the given root view. It also routes debounced clicks on the
 * button to the fragment's no-argument onClick. unbind clears those four fields and the listener.
 * It can succeed only once, since a second call finds the target already null and throws.
 */
package com.landavik.lanjingyu.fragment;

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

public class VerifyResultFragment_ViewBinding implements Unbinder {
  public VerifyResultFragment target;

  public View buttonView;

  @UiThread
  public VerifyResultFragment_ViewBinding(final VerifyResultFragment target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The button is looked up once and serves both as the mBtButton field and as the click source;
    // castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_button, "field 'mBtButton' and method 'onClick'");
    target.mBtButton = Utils.castView(view, R.id.bt_button, "field 'mBtButton'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyResultFragment target = this.target;
    // Clearing the target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtButton = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
