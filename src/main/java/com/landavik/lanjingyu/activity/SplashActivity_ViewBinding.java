/*
 * Binds the two views of a SplashActivity: the constructor looks up the advertising image and the
 * skip text by id under the given root view and stores them in the activity's fields, and unbind
 * clears those fields again.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity activity;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity activity, View view) {
    this.activity = activity;

    activity.mIvAdvertising = Utils.findRequiredViewAsType(view, R.id.iv_advertising, "field 'mIvAdvertising'", ImageView.class);
    activity.mTvSkip = Utils.findRequiredViewAsType(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity activity = this.activity;
    if (activity == null) {
      // A second call finds the activity reference already nulled and throws, so each binding can
      // be released only once.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mIvAdvertising = null;
    activity.mTvSkip = null;
  }
}
