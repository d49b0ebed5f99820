/*
 * Wires GoddessDialog to its layout: the constructor assigns the input, content, cancel and
 * confirm fields from source and routes clicks on cancel and confirm to target.onClick, while
 * unbind clears those fields and the listeners. The two clickable views are kept in fields because
 * unbind needs them to detach their listeners.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class GoddessDialog_ViewBinding implements Unbinder {
    public GoddessDialog target;

    public View cancelView;
    public View confirmView;

    @UiThread
    public GoddessDialog_ViewBinding(GoddessDialog target, View source) {
        this.target = target;

        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
        target.mCancel = view;
        cancelView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
        // reset posted by the first one, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
        // castView fails unless the confirm view is a Button, since the field is typed Button
        // while the listener only needs a View.
        target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoddessDialog target = this.target;
        // Calling unbind twice throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInput = null;
        target.mTvContent = null;
        target.mCancel = null;
        target.mConfirm = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
