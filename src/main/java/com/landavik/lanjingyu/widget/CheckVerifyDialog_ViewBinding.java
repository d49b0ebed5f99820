/*
 * Wires the dialog's view fields and sends clicks on the confirm and out views to target.onClick,
 * both through ButterKnife's debouncing listener. unbind undoes all of this and can run only once.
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

public class CheckVerifyDialog_ViewBinding implements Unbinder {
  public CheckVerifyDialog target;

  public View viewConfirm;

  public View viewOut;

  @UiThread
  public CheckVerifyDialog_ViewBinding(final CheckVerifyDialog target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout or has the wrong type,
    // so a broken layout fails at bind time.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // The confirm view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    viewConfirm = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "method 'onClick'");
    viewOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckVerifyDialog target = this.target;
    // target is cleared first, so a second call takes this branch and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTip = null;
    target.mConfirm = null;

    // Listener references are dropped along with the views, so the views no longer hold the
    // dialog.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewOut.setOnClickListener(null);
    viewOut = null;
  }
}
