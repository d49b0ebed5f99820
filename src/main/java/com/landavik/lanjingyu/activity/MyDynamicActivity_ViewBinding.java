/*
 * Connects MyDynamicActivity to its layout. The constructor looks up the title TextView and the
 * back and publish buttons in the source view. It assigns the title to target.txtTitle and routes
 * clicks on both buttons to target.onViewClicked through debouncing listeners. The button views
 * are kept so unbind can detach their listeners and release every reference.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class MyDynamicActivity_ViewBinding implements Unbinder {
    public MyDynamicActivity target;

    public View view2131296814;
    public View view2131296865;

    @UiThread
    public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the view is missing or
        // has the wrong type.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296814 = view;
        // Each click is forwarded with the clicked view, so onViewClicked tells the buttons apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_publish, "method 'onViewClicked'");
        view2131296865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDynamicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind call fails at the check above rather than
        // working on cleared fields.
        this.target = null;

        target.txtTitle = null;

        view2131296814.setOnClickListener(null);
        view2131296814 = null;
        view2131296865.setOnClickListener(null);
        view2131296865 = null;
    }
}
