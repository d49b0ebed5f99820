/*
 * Finds the confirm and cancel views and routes their clicks to VerifyDialog.onViewClicked through
 * butterknife's DebouncingOnClickListener. The views are kept in fields so that unbind can detach
 * the listeners.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class VerifyDialog_ViewBinding implements Unbinder {
    public   VerifyDialog target;

    public   View viewConfirm;
    public   View viewCancel;

    @UiThread
    public VerifyDialog_ViewBinding( final VerifyDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same method, and onViewClicked tells the buttons apart
                // by view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is cleared before the listeners are removed, so a second unbind throws. Removing
        // the listeners drops the closures that still hold the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
