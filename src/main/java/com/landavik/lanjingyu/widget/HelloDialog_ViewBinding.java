/*
 * Binds HelloDialog's recycler, title, confirm Button and cancel view from the inflated source
 * view by id. The first three use typed lookups that also check each view's class; cancel stays a
 * plain View. unbind nulls all four fields.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class HelloDialog_ViewBinding implements Unbinder {
    public HelloDialog target;

    @UiThread
    public HelloDialog_ViewBinding(HelloDialog target, View source) {
        this.target = target;
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        // These lookups don't depend on each other, so their order here doesn't matter.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
        target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HelloDialog target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecycler = null;
        target.mTvTitle = null;
        target.mConfirm = null;
        target.mCancel = null;
    }
}
