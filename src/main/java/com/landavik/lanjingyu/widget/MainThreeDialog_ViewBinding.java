/*
 * Fills MainThreeDialog's seven view fields from the root view by id and clears all of them in
 * unbind. Each typed lookup checks that the found view is of the expected class, so a layout whose
 * id points at a different kind of widget fails when binding rather than later.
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

public class MainThreeDialog_ViewBinding implements Unbinder {
    public MainThreeDialog target;

    @UiThread
    public MainThreeDialog_ViewBinding(MainThreeDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
        target.mConfirm2 = Utils.findRequiredViewAsType(source, R.id.confirm2, "field 'mConfirm2'", Button.class);
        target.mConfirm3 = Utils.findRequiredViewAsType(source, R.id.confirm3, "field 'mConfirm3'", Button.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // cancel stays an untyped View, so any kind of widget works for it.
        target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainThreeDialog target = this.target;
        if (target == null) {
            // A second unbind throws; the first one already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mConfirm = null;
        target.mConfirm2 = null;
        target.mConfirm3 = null;
        target.mTvTip = null;
        target.mCancel = null;
    }
}
