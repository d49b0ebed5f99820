/*
 * Connects FemaleStatusDialog's six view fields to views in the inflated layout and later releases
 * them. The constructor looks each id up in source and assigns the matching field, failing if any
 * id is missing or has the wrong type; unbind nulls the same fields and may run only once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class FemaleStatusDialog_ViewBinding implements Unbinder {
    public FemaleStatusDialog target;

    @UiThread
    public FemaleStatusDialog_ViewBinding(FemaleStatusDialog target, View source) {
        this.target = target;

        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
        target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mTvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FemaleStatusDialog target = this.target;
        // A second unbind call finds the target already cleared and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mTvName = null;
        target.mIvVerify = null;
        target.mTvVerify = null;
        target.mTvContent = null;
        target.mTvConfirm = null;
    }
}
