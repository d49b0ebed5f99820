/*
 * Binds PublishPlayActivity: twenty-one fields receive views found by id inside source, and nine
 * views get debouncing click listeners that all forward to the single target.onClick. Eight of the
 * clickable views are also fields; iv_back is bound only for clicks. The binding keeps its own
 * reference to each clickable view, so unbind, after nulling the activity's fields, can still
 * reach every view it attached a listener to. Only one unbind is allowed; the second throws
 * because target is already null.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.SwitchView;

public class PublishPlayActivity_ViewBinding implements Unbinder {
  public PublishPlayActivity target;

  /**
   * One reference per clickable view, in the same order the constructor attaches listeners; unbind
   * walks them in that order.
   */
  public View mTvRightView;

  public View mLlPhotoView;

  public View mLlVoiceView;

  public View mLlVideoView;

  public View mTvContentView;

  public View mBtNextView;

  public View mLlSingleView;

  public View mLlNumberView;

  public View clickView;

  /**
   * Needs the inflated layout reachable through source, since every lookup is required and a
   * missing id throws out of the constructor with earlier bindings already in place.
   */
  @UiThread
  public PublishPlayActivity_ViewBinding(final PublishPlayActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    mTvRightView = view;
    // All nine listeners call the same onClick with the clicked view, so that view is the only
    // thing that distinguishes, say, a tap on ll_photo from one on bt_next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto' and method 'onClick'");
    // castView checks the found view is a LinearLayout and throws with this description if the
    // layout uses another type.
    target.mLlPhoto = Utils.castView(view, R.id.ll_photo, "field 'mLlPhoto'", LinearLayout.class);
    mLlPhotoView = view;
    // Setting a click listener also makes the view clickable, so the LinearLayout itself receives
    // taps even if the layout did not mark it clickable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The icon and label views inside each row get no listener of their own; taps on them reach
    // the enclosing row's handler only while they are not clickable themselves.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'mTvPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'mLlVoice' and method 'onClick'");
    target.mLlVoice = Utils.castView(view, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
    mLlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'mTvVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'mLlVideo' and method 'onClick'");
    target.mLlVideo = Utils.castView(view, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
    mLlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onClick'");
    target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    mTvContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onClick'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    mBtNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvSpecifyContent = Utils.findRequiredViewAsType(source, R.id.tv_specify_content, "field 'mTvSpecifyContent'", TextView.class);
    target.mTvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'mTvSingle'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mSvPrivate = Utils.findRequiredViewAsType(source, R.id.sv_private, "field 'mSvPrivate'", SwitchView.class);
    target.mSvCity = Utils.findRequiredViewAsType(source, R.id.sv_city, "field 'mSvCity'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.ll_single, "field 'mLlSingle' and method 'onClick'");
    // Unlike the other clickable views, ll_single and ll_number skip castView: the found View is
    // stored as is, with no type check.
    target.mLlSingle = view;
    mLlSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_number, "field 'mLlNumber' and method 'onClick'");
    target.mLlNumber = view;
    mLlNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // iv_back has a click handler but no field in the activity. That makes clickView the only
    // reference through which its listener can later be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPlayActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the already-nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its hold on the views; the binding's own references
    // below are what still reach the views carrying listeners.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLlPhoto = null;
    target.mIvPhoto = null;
    target.mTvPhoto = null;
    target.mLlVoice = null;
    target.mIvVoice = null;
    target.mTvVoice = null;
    target.mLlVideo = null;
    target.mIvVideo = null;
    target.mTvVideo = null;
    target.mTvContent = null;
    target.mBtNext = null;
    target.mTvSpecifyContent = null;
    target.mTvSingle = null;
    target.mTvNumber = null;
    target.mTvCoin = null;
    target.mSvPrivate = null;
    target.mSvCity = null;
    target.mLlSingle = null;
    target.mLlNumber = null;

    // Removing each listener matters because the listeners capture the constructor's target
    // parameter, not this.target, and would otherwise keep forwarding clicks to the activity.
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;

    mLlPhotoView.setOnClickListener(null);
    mLlPhotoView = null;

    mLlVoiceView.setOnClickListener(null);
    mLlVoiceView = null;

    mLlVideoView.setOnClickListener(null);
    mLlVideoView = null;

    mTvContentView.setOnClickListener(null);
    mTvContentView = null;

    mBtNextView.setOnClickListener(null);
    mBtNextView = null;

    mLlSingleView.setOnClickListener(null);
    mLlSingleView = null;

    mLlNumberView.setOnClickListener(null);
    mLlNumberView = null;

    // iv_back's listener is removed last; with clickView nulled the binding holds no view
    // references at all.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
