/*
 * Binds PlayContentActivity's title, item container, input field and counter from the inflated
 * layout, and routes bt_back and tv_right clicks to its onClick through debouncing listeners. The
 * two clicked views are kept in this binding's view2131296814 and view2131297631 fields. unbind
 * uses them to detach the listeners after clearing the four activity fields, and throws if it is
 * called a second time.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.landavik.lanjingyu.R;

public class PlayContentActivity_ViewBinding implements Unbinder {
  public PlayContentActivity target;

  public View view2131296814;

  public View view2131297631;

  /**
   * Each lookup throws IllegalStateException if its id is missing or the view has another class,
   * so the layout must contain all six views.
   */
  @UiThread
  public PlayContentActivity_ViewBinding(final PlayContentActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FlexboxLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_inputNumber, "field 'mTvInputNumber'", TextView.class);
    // The back button has no activity field; this binding's reference is the only thing that lets
    // unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view2131297631 = view;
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
    PlayContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFlContent = null;
    target.mEtContent = null;
    target.mTvInputNumber = null;

    // Detaching matters because both listeners capture target and would otherwise keep the
    // activity reachable from its views.
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
  }
}
