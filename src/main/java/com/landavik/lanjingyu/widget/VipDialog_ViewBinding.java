/*
 * Finds the three VipDialog views by id in the inflated layout and assigns them to the dialog's
 * fields. findRequiredViewAsType fails when a view is absent or has the wrong type. unbind nulls
 * the fields and works only once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class VipDialog_ViewBinding implements Unbinder {
    public VipDialog target;

    @UiThread
    public VipDialog_ViewBinding(VipDialog target, View source) {
        this.target = target;

        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", ImageView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of clearing the fields
        // again.
        this.target = null;

        target.mCancel = null;
        target.mIvBg = null;
        target.mConfirm = null;
    }
}
