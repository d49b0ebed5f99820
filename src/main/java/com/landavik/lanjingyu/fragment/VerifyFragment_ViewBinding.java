/*
 * Connects VerifyFragment's views. The constructor finds each required view by id, assigns it to
 * the fragment's field, and forwards debounced clicks on the photo and next views to
 * onViewClicked. unbind reverses this: it clears the fields and listeners, and a second call
 * throws.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class VerifyFragment_ViewBinding implements Unbinder {
    public VerifyFragment target;

    /**
     * Kept so unbind can detach the click listeners that it set.
     */
    public View photoView;
    public View nextView;

    @UiThread
    public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the layout
        // lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
        target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
        target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyFragment target = this.target;
        // Clearing the target first makes a repeated unbind fail instead of touching views that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPhoto = null;
        target.mIvNext = null;
        target.mTvHint = null;

        photoView.setOnClickListener(null);
        photoView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
