/*
 * Wires the share dialog's layout to its fields and its click handler. The constructor finds seven
 * required views by id and fills the dialog's two TextView fields from them. It keeps all seven
 * views and gives each one a debounced listener that forwards the clicked view to target.onClick,
 * where the id selects the action. unbind drops the target, nulls the dialog fields and detaches
 * every listener.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PersonalDetailsShareDialog_ViewBinding implements Unbinder {
  public PersonalDetailsShareDialog target;

  public View tv1View;
  public View tv2View;
  public View wechatView;
  public View friendsView;
  public View qqView;
  public View qZoneView;
  public View cancelView;

  @UiThread
  public PersonalDetailsShareDialog_ViewBinding(PersonalDetailsShareDialog target, View source) {
    this.target = target;

    // A single local is reused for each lookup. The per-view fields keep the references that
    // unbind later needs to detach the listeners.
    View view;
    view = Utils.findRequiredView(source, R.id.tv1, "field 'mTv1' and method 'onClick'");
    target.mTv1 = Utils.castView(view, R.id.tv1, "field 'mTv1'", TextView.class);
    tv1View = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'mTv2' and method 'onClick'");
    target.mTv2 = Utils.castView(view, R.id.tv2, "field 'mTv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The share entries get click wiring but no dialog field, so onClick tells them apart only by
    // their ids.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friends, "method 'onClick'");
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qZone, "method 'onClick'");
    qZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound by the same raw numeric id that onClick switches on to call listener.cancel().
    view = Utils.findRequiredView(source, 2131297604, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailsShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mTv2 = null;

    // Clearing each listener removes the anonymous listener's reference to the dialog, along with
    // the view reference itself.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qZoneView.setOnClickListener(null);
    qZoneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
