/*
 * Binds the views of an AlbumPhotoFragment layout into the fragment's fields and routes two clicks
 * to its onViewClicked method. The constructor looks up each required view by id under the source
 * view and assigns it to the fragment. Two of those views also get debounced click listeners, and
 * their references are kept here. unbind reverses this once: it nulls the fragment's view fields
 * and detaches both listeners.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.CircleTextProgressbar;
import com.landavik.lanjingyu.widget.NumberAnimTextView;

public class AlbumPhotoFragment_ViewBinding implements Unbinder {
  public AlbumPhotoFragment target;

  /**
   * Kept so unbind can remove the click listener set on the tv_vip view.
   */
  public View vipView;

  public View sendRedEnvelopeView;

  @UiThread
  public AlbumPhotoFragment_ViewBinding(final AlbumPhotoFragment target, View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // Looked up untyped first because the same view is both the mTvVip field and a click source;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'mTvVip' and method 'onViewClicked'");
    target.mTvVip = Utils.castView(view, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    vipView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked, which
    // gets the clicked view so it can tell tv_vip from send_red_envelope.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", NumberAnimTextView.class);
    target.mLayoutMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'mLayoutMask'");
    target.mLayoutRedEnvelope = Utils.findRequiredViewAsType(source, R.id.layout_red_envelope, "field 'mLayoutRedEnvelope'", LinearLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", ProgressBar.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CircleTextProgressbar.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // send_red_envelope has no fragment field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.send_red_envelope, "method 'onViewClicked'");
    sendRedEnvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPhotoFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mPhotoView = null;
    target.mIvType = null;
    target.mTvType = null;
    target.mTvTip = null;
    target.mTvVip = null;
    target.mTvMoney = null;
    target.mLayoutMask = null;
    target.mLayoutRedEnvelope = null;
    target.mLayoutLoading = null;
    target.mProgressbar = null;
    target.mIvHead = null;

    // Clearing the listeners stops these views from holding the anonymous listeners, which capture
    // the fragment.
    vipView.setOnClickListener(null);
    vipView = null;
    sendRedEnvelopeView.setOnClickListener(null);
    sendRedEnvelopeView = null;
  }
}
