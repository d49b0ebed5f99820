/*
 * Binds a GradeRuleActivity to its inflated layout. The constructor finds the title text and the
 * recycler view by id and stores them in the activity's fields. It also gives the back view a
 * debounced click that calls the activity's no-argument onViewClicked. unbind reverses this
 * exactly once, clearing both fields and the back listener; a second call throws.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class GradeRuleActivity_ViewBinding implements Unbinder {
  public GradeRuleActivity target;

  /**
   * Held here as well as clicked, so unbind can still detach its listener after target has been
   * set to null.
   */
  public View backView;

  @UiThread
  public GradeRuleActivity_ViewBinding(final GradeRuleActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeRuleActivity target = this.target;
    // Target is nulled on the first call, so any repeat unbind lands here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
