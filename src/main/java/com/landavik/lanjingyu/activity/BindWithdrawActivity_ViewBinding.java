/*
 * Connects BindWithdrawActivity's annotated fields and its click handler to the views under a
 * given root. The constructor looks up the title and three inputs, and throws if any view is
 * missing or has the wrong type. It wires the back and confirm views to onViewClicked through
 * DebouncingOnClickListener. unbind reverses this by clearing the target's fields and both
 * listeners. It works only once: target is nulled on the first call, so a second call throws
 * IllegalStateException.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class BindWithdrawActivity_ViewBinding implements Unbinder {

    public BindWithdrawActivity target;
    /**
     * These references are kept only so unbind can detach the click listeners.
     */
    public View backView;
    public View confirmView;

    @UiThread
    public BindWithdrawActivity_ViewBinding(BindWithdrawActivity target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // Both views share onViewClicked, which uses the view's id to tell back from confirm. The
        // debouncing listener filters quick repeated taps so they do not each trigger a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_bind_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before anything else, so a
        // repeat call fails fast instead of clearing twice.
        BindWithdrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.etAccount = null;
        target.etName = null;
        target.etCardId = null;

        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
