/*
 * ButterKnife binding for InvitationCodeAdapter's ViewHolder. The constructor looks up the code
 * and time text views and assigns them to the holder, and unbind clears them again. Each binding
 * can be unbound only once.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class InvitationCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InvitationCodeAdapter.ViewHolder target;

  @UiThread
  public InvitationCodeAdapter$ViewHolder_ViewBinding(InvitationCodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These lookups are required. The string names the field in the error raised when the view is
    // missing or has another type.
    target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInvitationCode = null;
    target.mTvTime = null;
  }
}
