/*
 * Binds the nine row views of a SystemMessageViewHolder. The constructor finds each required view
 * by id inside the row view and assigns it to the holder's field as the expected type, and unbind
 * clears every one of them. A missing id or a mismatched view type makes the lookup throw, so the
 * row layout and the field types must stay in step.
 */
package com.landavik.lanjingyu.message.system;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.RoundAngleImageView;

public class SystemMessageViewHolder_ViewBinding implements Unbinder {
  public SystemMessageViewHolder holder;

  @UiThread
  public SystemMessageViewHolder_ViewBinding(SystemMessageViewHolder holder, View view) {
    this.holder = holder;

    // The avatar is looked up as a RoundedImageView and the photo as a RoundAngleImageView, so the
    // layout must use those view classes or subclasses of them.
    holder.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.ivPhoto = Utils.findRequiredViewAsType(view, R.id.iv_photo, "field 'ivPhoto'", RoundAngleImageView.class);
    holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.tvIntent = Utils.findRequiredViewAsType(view, R.id.tv_intent, "field 'tvIntent'", TextView.class);
    holder.llAction = Utils.findRequiredViewAsType(view, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    holder.tvPositive = Utils.findRequiredViewAsType(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    holder.tvNegative = Utils.findRequiredViewAsType(view, R.id.tv_negative, "field 'tvNegative'", TextView.class);
    holder.tvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageViewHolder holder = this.holder;
    // Throws on a second call, because the first call nulls holder.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivAvatar = null;
    holder.tvTitle = null;
    holder.ivPhoto = null;
    holder.tvTime = null;
    holder.tvIntent = null;
    holder.llAction = null;
    holder.tvPositive = null;
    holder.tvNegative = null;
    holder.tvTips = null;
  }
}
