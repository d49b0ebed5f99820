/*
 * Wires the views of the MessagePushActivity layout into the activity's fields and sends clicks on
 * the image and the right-hand button to the activity's onViewClicked. The constructor looks up
 * each view in the given source view and fails if a view is absent or of the wrong type. It keeps
 * the two clickable views in its own fields so that unbind can later detach their listeners.
 * unbind clears every activity field the constructor set and may run only once per binding.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.SwitchItem;

public class MessagePushActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * cleared.
   */
  public MessagePushActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  public View ivImageView;

  /**
   * The right-hand button has no field on the activity, so this reference is the only way unbind
   * can reach it.
   */
  public View btnRightView;

  @UiThread
  public MessagePushActivity_ViewBinding(final MessagePushActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The same view is stored as mIvImage and also gets a click listener. findRequiredView throws
    // if the id is missing from the source, and castView throws if the view is not an ImageView.
    // In both cases the description string ends up in the error message.
    view = Utils.findRequiredView(source, 2131296814, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, 2131296814, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, 2131297880, "field 'mTxtTitle'", TextView.class);
    target.mLayoutRevenueAlert = Utils.findRequiredViewAsType(source, R.id.layout_revenue_alert, "field 'mLayoutRevenueAlert'", SwitchItem.class);
    target.mLayoutViewApplication = Utils.findRequiredViewAsType(source, R.id.layout_view_application, "field 'mLayoutViewApplication'", SwitchItem.class);
    target.mLayoutBroadcast = Utils.findRequiredViewAsType(source, R.id.layout_broadcast, "field 'mLayoutBroadcast'", SwitchItem.class);
    target.mLayoutConnectMic = Utils.findRequiredViewAsType(source, R.id.layout_connect_mic, "field 'mLayoutConnectMic'", SwitchItem.class);
    target.mLayoutAppraiseNotice = Utils.findRequiredViewAsType(source, R.id.layout_appraise_notice, "field 'mLayoutAppraiseNotice'", SwitchItem.class);
    target.mLayoutForest = Utils.findRequiredViewAsType(source, R.id.layout_forest, "field 'mLayoutForest'", SwitchItem.class);
    target.mLayoutAccount = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mLayoutAccount'", SwitchItem.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", SwitchItem.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", SwitchItem.class);
    target.mLayoutFavorite = Utils.findRequiredViewAsType(source, R.id.layout_favorite, "field 'mLayoutFavorite'", SwitchItem.class);
    target.mLayoutSignUp = Utils.findRequiredViewAsType(source, R.id.layout_sign_up, "field 'mLayoutSignUp'", SwitchItem.class);
    target.mLayoutPrivate = Utils.findRequiredViewAsType(source, R.id.layout_private, "field 'mLayoutPrivate'", SwitchItem.class);
    target.mLayoutWechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'mLayoutWechat'", SwitchItem.class);
    target.mLayoutSMS = Utils.findRequiredViewAsType(source, R.id.layout_sms, "field 'mLayoutSMS'", SwitchItem.class);
    target.mLayoutMsgDialog = Utils.findRequiredViewAsType(source, R.id.layout_msg_dialog, "field 'mLayoutMsgDialog'", SwitchItem.class);
    // Only a listener is bound here; the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePushActivity target = this.target;
    // A second unbind throws. Setting this.target to null before clearing the fields keeps that
    // check effective even if a later line fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mLayoutRevenueAlert = null;
    target.mLayoutViewApplication = null;
    target.mLayoutBroadcast = null;
    target.mLayoutConnectMic = null;
    target.mLayoutAppraiseNotice = null;
    target.mLayoutForest = null;
    target.mLayoutAccount = null;
    target.mLayoutLike = null;
    target.mLayoutComment = null;
    target.mLayoutFavorite = null;
    target.mLayoutSignUp = null;
    target.mLayoutPrivate = null;
    target.mLayoutWechat = null;
    target.mLayoutSMS = null;
    target.mLayoutMsgDialog = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
