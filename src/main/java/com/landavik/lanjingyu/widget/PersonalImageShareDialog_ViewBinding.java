/*
 * ButterKnife view binding for PersonalImageShareDialog: the constructor looks up each view by id
 * inside source, casts it and stores it in the dialog's fields, then attaches debounced click
 * listeners on the share button and rl_content that both forward to target.onClick. The four
 * thumbnail views are gathered into one list in id order. unbind clears every field and listener
 * and may run only once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PersonalImageShareDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; nulled by unbind so a second call is detected.
   */
  public PersonalImageShareDialog target;

  /**
   * The share button, kept so unbind can detach its click listener.
   */
  public View shareView;

  /**
   * The rl_content view, held only to detach its listener; unrelated to the dialog's own
   * contentView field.
   */
  public View contentView;

  @UiThread
  public PersonalImageShareDialog_ViewBinding(final PersonalImageShareDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'mBtShare' and method 'onClick'");
    target.mBtShare = Utils.castView(view, R.id.bt_share, "field 'mBtShare'", Button.class);
    shareView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mFlImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'mFlImage'", FrameLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Builds the list in the order icon1 to icon4, dropping nulls; since every lookup is required,
    // all four are present.
    target.mIvIcons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'mIvIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'mIvIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'mIvIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon4, "field 'mIvIcons'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalImageShareDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mIvType = null;
    target.mTvName = null;
    target.mTvInfo = null;
    target.mTvContent = null;
    target.mBtShare = null;
    target.mIvCode = null;
    target.mTvHint = null;
    target.mIvGender = null;
    target.mFlImage = null;
    target.mTvCount = null;
    target.mIvIcons = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the dialog.
    shareView.setOnClickListener(null);
    shareView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
