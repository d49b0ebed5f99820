/*
 * Binds ChooseGenderActivity's four image fields and routes clicks from the two gender buttons,
 * the back control and confirm to its onViewClicked. The constructor looks up each view and fails
 * if a required one is missing. unbind undoes this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class ChooseGenderActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null to detect a second call.
   */
  public ChooseGenderActivity target;

  /**
   * These four fields keep the clicked views so that unbind can remove their listeners.
   */
  public View viewClickMale;

  public View viewClickFemale;

  public View viewBack;

  public View viewConfirm;

  @UiThread
  public ChooseGenderActivity_ViewBinding(final ChooseGenderActivity target, View source) {
    this.target = target;

    View view;
    target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", ImageView.class);
    target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
    // A single lookup serves as both the activity's field value and the click target; castView
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clickMale, "field 'mIvClickMale' and method 'onViewClicked'");
    target.mIvClickMale = Utils.castView(view, R.id.iv_clickMale, "field 'mIvClickMale'", ImageView.class);
    viewClickMale = view;
    // ButterKnife's debouncing listener drops a rapid repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clickFemale, "field 'mIvClickFemale' and method 'onViewClicked'");
    target.mIvClickFemale = Utils.castView(view, R.id.iv_clickFemale, "field 'mIvClickFemale'", ImageView.class);
    viewClickFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is only wired for clicks and is not stored on the activity, which matches the bare
    // id in onViewClicked's switch.
    view = Utils.findRequiredView(source, 2131296814, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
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
    ChooseGenderActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMale = null;
    target.mIvFemale = null;
    target.mIvClickMale = null;
    target.mIvClickFemale = null;

    // Each listener is removed before its reference is dropped, so views that outlive the binding
    // no longer call back into the activity.
    viewClickMale.setOnClickListener(null);
    viewClickMale = null;
    viewClickFemale.setOnClickListener(null);
    viewClickFemale = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
