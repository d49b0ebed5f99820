/*
 * Looks up the dialog's three views in the source view, stores them in its fields and nulls them
 * again on unbind. The findRequiredView calls fail when a view is missing or has the wrong type.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class UserAgreementDialog2_ViewBinding implements Unbinder {
    public UserAgreementDialog2 target;

    @UiThread
    public UserAgreementDialog2_ViewBinding(UserAgreementDialog2 target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, 2131296413, "field 'mConfirm'", Button.class);
        target.mCancel = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mCancel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreementDialog2 target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mConfirm = null;
        target.mCancel = null;
    }
}
