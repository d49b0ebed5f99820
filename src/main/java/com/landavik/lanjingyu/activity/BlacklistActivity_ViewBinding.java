/*
 * Connects BlacklistActivity's fields to the toolbar, title, list, empty view and back button
 * under a given root. It attaches a DebouncingOnClickListener to the back button that calls
 * onViewClicked. A missing view, or one of the wrong type, makes the constructor throw. unbind
 * clears those five fields and the back listener. A second call throws IllegalStateException
 * because target is already null.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class BlacklistActivity_ViewBinding implements Unbinder {

    public BlacklistActivity target;
    /**
     * Kept only so unbind can remove the back button's listener.
     */
    public View backView;

    @UiThread
    public BlacklistActivity_ViewBinding(BlacklistActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
        View view;
        // One lookup serves both the mIvImage field and the click method, so the error description
        // names both. castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_back, "field 'mIvImage'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlacklistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail at the check above instead of
        // clearing fields again.
        this.target = null;

        target.mToolbar = null;
        target.mTxtTitle = null;
        target.mPlmRecycler = null;
        target.mIvImage = null;
        target.llAppointmentNodatas = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
