/*
 * Connects DialogRewardFragment to its layout the ButterKnife way, filling its single RecyclerView
 * field from the source view; unbind clears that field and can run once.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class DialogRewardFragment_ViewBinding implements Unbinder {
  public DialogRewardFragment target;

  @UiThread
  public DialogRewardFragment_ViewBinding(DialogRewardFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.rcvDialogRewardList = Utils.findRequiredViewAsType(source, R.id.rcv_dialog_reward_list, "field 'rcvDialogRewardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRewardFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvDialogRewardList = null;
  }
}
