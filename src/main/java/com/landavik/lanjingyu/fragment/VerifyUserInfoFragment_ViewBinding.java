/*
 * Binds the views of a VerifyUserInfoFragment layout to the fragment's fields and sends every
 * click to its single onViewClicked handler. The constructor finds each required view by id in
 * source, casts it into the matching target field, keeps each clickable view in a field of its
 * own, and attaches a debouncing listener that forwards to target.onViewClicked. unbind undoes
 * this by clearing the target's fields, removing each listener and dropping the stored views.
 * unbind works only once, because it nulls target and a second call throws.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.LabelView;
import com.landavik.lanjingyu.widget.SelectItemView;

public class VerifyUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Setting it to null in unbind also marks the bindings as cleared.
   */
  public VerifyUserInfoFragment target;

  /**
   * These stored views exist only so unbind can detach their click listeners later.
   */
  public View heightView;

  public View weightView;

  public View meetShapeView;

  public View meetCityView;

  public View professionView;

  public View nextView;

  public View meetLabelView;

  @UiThread
  public VerifyUserInfoFragment_ViewBinding(final VerifyUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and its error message includes the
    // description string. castView fails in the same way if the view is not a SelectItemView.
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeight' and method 'onViewClicked'");
    target.mHeight = Utils.castView(view, R.id.height, "field 'mHeight'", SelectItemView.class);
    heightView = view;
    // All six listeners call the same onViewClicked, so that method has to tell the views apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "field 'mWeight' and method 'onViewClicked'");
    target.mWeight = Utils.castView(view, R.id.weight, "field 'mWeight'", SelectItemView.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_shape, "field 'mMeetShape' and method 'onViewClicked'");
    target.mMeetShape = Utils.castView(view, R.id.meet_shape, "field 'mMeetShape'", SelectItemView.class);
    meetShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_city, "field 'mMeetCity' and method 'onViewClicked'");
    target.mMeetCity = Utils.castView(view, R.id.meet_city, "field 'mMeetCity'", SelectItemView.class);
    meetCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The LabelView fields get no listener, so no view reference is stored for them and unbind
    // only nulls them.
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCity'", LabelView.class);
    view = Utils.findRequiredView(source, R.id.profession, "field 'mProfession' and method 'onViewClicked'");
    target.mProfession = Utils.castView(view, R.id.profession, "field 'mProfession'", SelectItemView.class);
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_label, "field 'mMeetLabel' and method 'onViewClicked'");
    target.mMeetLabel = Utils.castView(view, R.id.meet_label, "field 'mMeetLabel'", SelectItemView.class);
    meetLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLvLabel = Utils.findRequiredViewAsType(source, R.id.lv_label, "field 'mLvLabel'", LabelView.class);
    // iv_next is bound only for its click, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    nextView = view;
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
    VerifyUserInfoFragment target = this.target;
    // A second unbind call ends here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeight = null;
    target.mWeight = null;
    target.mMeetShape = null;
    target.mMeetCity = null;
    target.mLvCity = null;
    target.mProfession = null;
    target.mMeetLabel = null;
    target.mLvLabel = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to target.
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    meetShapeView.setOnClickListener(null);
    meetShapeView = null;
    meetCityView.setOnClickListener(null);
    meetCityView = null;
    professionView.setOnClickListener(null);
    professionView = null;
    meetLabelView.setOnClickListener(null);
    meetLabelView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
