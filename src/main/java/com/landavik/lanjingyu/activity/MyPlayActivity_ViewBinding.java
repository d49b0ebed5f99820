/*
 * Connects MyPlayActivity to its layout. It assigns the title TextView to target.txtTitle and
 * sends clicks on the back button to target.onViewClicked through a debouncing listener. The
 * button view is kept in a field so unbind can remove its listener.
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

public class MyPlayActivity_ViewBinding implements Unbinder {
    public MyPlayActivity target;

    public View view2131296814;

    @UiThread
    public MyPlayActivity_ViewBinding(final MyPlayActivity target, View source) {
        this.target = target;

        View view;
        // Raises an error naming txtTitle if tv_title is absent or not a TextView.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296814 = view;
        // The debouncing listener forwards the clicked view so onViewClicked can check its id.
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
        MyPlayActivity target = this.target;
        // A repeated unbind throws here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;

        // Removing the listener drops the button's reference to the activity before the field is
        // cleared.
        view2131296814.setOnClickListener(null);
        view2131296814 = null;
    }
}
