/*
 * Wires ChatRedActivity's views when ButterKnife.bind runs. The constructor looks up each required
 * view in source, stores it in the activity's fields, and gives the three clickable views
 * debounced listeners that forward to onClick. The three View fields keep those clickable views so
 * unbind can detach their listeners. unbind nulls every field it set and may run only once; a
 * second call throws IllegalStateException.
 */
package com.landavik.lanjingyu.message.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;

public class ChatRedActivity_ViewBinding implements Unbinder {
    public ChatRedActivity target;

    public View viewBtComplete;
    public View viewBtnRight;
    public View viewBack;

    @UiThread
    public ChatRedActivity_ViewBinding(final ChatRedActivity target, View source) {
        this.target = target;

        View view;
        // Uses the same numeric id as the @BindView on mTvTitle; findRequiredViewAsType throws if
        // the view is missing or of another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, 2131297880, "field 'mTvTitle'", TextView.class);
        // btn_right serves both as the mBtRight field and as a click source, so it is found once
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtRight' and method 'onClick'");
        target.mBtRight = Utils.castView(view, R.id.btn_right, "field 'mBtRight'", TextView.class);
        viewBtnRight = view;
        // DebouncingOnClickListener guards against rapid repeat taps, so a quick double tap is
        // handled as one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
        viewBtComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = Utils.findRequiredView(source, 2131296814, "method 'onClick'");
        viewBack = view;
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
    ChatRedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call fails the null check above.
    this.target = null;

    target.mTvTitle = null;
    target.mBtRight = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvCoin = null;

    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtComplete.setOnClickListener(null);
    viewBtComplete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
