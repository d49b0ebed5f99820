/*
 * Wires a PlayDetailsActivity to its inflated layout. The constructor looks up each required view
 * under the given root, stores it in the activity's fields, and routes clicks on four views to the
 * activity's single onClick(View) through debouncing listeners. The four clickable views are also
 * kept here so unbind() can detach their listeners. unbind() may run only once per binding;
 * afterwards the activity's view fields are null.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PlayDetailsActivity_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared by unbind(). A null value marks the binding as already
   * released, which unbind() checks on any later call.
   */
  public PlayDetailsActivity target;

  /**
   * Kept only so unbind() can clear its click listener; the same view is also stored in the
   * activity as mTvRight.
   */
  public View viewRight;

  public View viewAvatar;

  public View viewBack;

  public View viewComplete;

  @UiThread
  public PlayDetailsActivity_ViewBinding(PlayDetailsActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Looked up once as a plain View so that one lookup serves both the typed field and the
    // listener. The description string goes into the exception thrown when the id is missing from
    // the layout.
    viewRight = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(viewRight, R.id.btn_right, "field 'mTvRight'", TextView.class);
    // Every listener forwards to the same onClick, so the activity tells the sources apart by view
    // id. The debouncing base drops rapid repeat clicks before doClick runs.
    viewRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewAvatar = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(viewAvatar, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewAvatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mIvTypeBg = Utils.findRequiredViewAsType(source, R.id.iv_type_bg, "field 'mIvTypeBg'", ImageView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCompletedNum = Utils.findRequiredViewAsType(source, R.id.tv_completedNum, "field 'mTvCompletedNum'", TextView.class);
    // The back and complete views have no matching field in the activity; they are looked up only
    // to attach listeners.
    viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewComplete = Utils.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    viewComplete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PlayDetailsActivity target = this.target;
    // A second unbind throws here because the target is nulled next, so released views are never
    // touched twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvCoin = null;
    target.mIvTypeBg = null;
    target.mIvType = null;
    target.mTvContent = null;
    target.mTvNumber = null;
    target.mTvTime = null;
    target.mTvCompletedNum = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture the activity.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
