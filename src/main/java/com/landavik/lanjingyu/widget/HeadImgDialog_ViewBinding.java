/*
 * Binds a HeadImgDialog's cancel view and confirm Button from an inflated source view by id, and
 * clears both fields on unbind.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class HeadImgDialog_ViewBinding implements Unbinder {
    public HeadImgDialog target;

    @UiThread
    public HeadImgDialog_ViewBinding(HeadImgDialog target, View source) {
        this.target = target;

        target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        // The typed lookup also checks that the confirm view is a Button; cancel is fetched
        // untyped and may be any View.
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadImgDialog target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw rather than run
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancel = null;
        target.mConfirm = null;
    }
}
