/*
 * Binds GiveListActivity's back image, title and list views with ButterKnife. Taps on the back
 * view go to the activity's no-argument onViewClicked, which closes the screen. unbind clears
 * those fields, detaches the one listener, and throws if called a second time.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class GiveListActivity_ViewBinding implements Unbinder {
  public GiveListActivity target;

  public View viewBack;

  @UiThread
  public GiveListActivity_ViewBinding(final GiveListActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and clickable, so it is found once, cast to ImageView, and
    // kept in viewBack for unbinding.
    view = Utils.findRequiredView(source, R.id.backView, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.backView, "field 'ivImage'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed along, matching the handler's empty parameter list.
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    target.rlGiveList = Utils.findRequiredViewAsType(source, R.id.rl_give_list, "field 'rlGiveList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.txtTitle = null;
    target.rlGiveList = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
