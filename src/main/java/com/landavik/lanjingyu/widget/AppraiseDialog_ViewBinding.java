/*
 * Connects an AppraiseDialog to its layout. The constructor finds the title text and the tag grid
 * by id and stores them in the dialog's fields. It also routes clicks on the appraise, report and
 * close views to onViewClicked. unbind reverses every step and may run only once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class AppraiseDialog_ViewBinding implements Unbinder {
    public AppraiseDialog target;

    public View btnAppraiseView;
    public View tvReportView;
    public View ivCloseView;

    @UiThread
    public AppraiseDialog_ViewBinding(final AppraiseDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field or method.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_appraise, "method 'onViewClicked'");
        btnAppraiseView = view;
        // The debouncing listener ignores further clicks on any debounced view until a runnable
        // posted to the main thread re-enables them. A quick double tap therefore reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
        tvReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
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
        AppraiseDialog target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRecyclerView = null;

        // Removing the listeners stops later taps from calling into a dialog whose view fields are
        // now null.
        btnAppraiseView.setOnClickListener(null);
        btnAppraiseView = null;
        tvReportView.setOnClickListener(null);
        tvReportView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
