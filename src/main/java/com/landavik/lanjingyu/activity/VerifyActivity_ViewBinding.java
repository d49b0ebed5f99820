/*
 * Looks up the activity's views by id, stores them in its fields, and routes clicks on the
 * real-person, goddess and back views to onViewClicked through debouncing listeners. unbind
 * reverses all of this and may run only once per binding.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity activity;

  /**
   * Kept only so unbind can detach the click listeners; the back button has no matching activity
   * field.
   */
  private View tvRealView;
  private View tvGoddessView;
  private View backButtonView;


  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity activity, View source) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    View view;
    // Required lookups throw with this description when the view is missing, so a layout without
    // these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_real, "field 'mTvReal' and method 'onViewClicked'");
    activity.mTvReal = Utils.castView(view, R.id.tv_real, "field 'mTvReal'", TextView.class);
      tvRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        activity.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goddess, "field 'mTvGoddess' and method 'onViewClicked'");
    activity.mTvGoddess = Utils.castView(view, R.id.tv_goddess, "field 'mTvGoddess'", TextView.class);
      tvGoddessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        activity.onViewClicked(clickView);
      }
    });
      view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickView) {
              activity.onViewClicked(clickView);
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity activity = this.activity;
    // A second unbind call throws instead of clearing twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.toolbar = null;
    activity.mTxtTitle = null;
    activity.mTvReal = null;
    activity.mTvGoddess = null;

    // Listeners are removed so the views no longer call into the released activity.
    tvRealView.setOnClickListener(null);
    tvRealView = null;
    tvGoddessView.setOnClickListener(null);
    tvGoddessView = null;
    backButtonView.setOnClickListener(null);
backButtonView = null;
  }
}
