/*
 * Assigns DoubleTipDialog's four TextView fields from the inflated layout and fails if any id is
 * missing or has another type. The dialog sets its own click handlers, so no listeners are
 * attached here. unbind sets the fields to null and throws if called a second time.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class DoubleTipDialog_ViewBinding implements Unbinder {
    public DoubleTipDialog target;

    @UiThread
    public DoubleTipDialog_ViewBinding(DoubleTipDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoubleTipDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvTip = null;
        target.mCancel = null;
        target.mConfirm = null;
    }
}
