/*
 * Attaches FaceAuthenticationActivity's toolbar, title, next bar and three step indicator views to
 * the activity's fields. It also routes clicks on the back view to onViewClicked. unbind clears
 * those fields and the listener, and can run only once.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class FaceAuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call fails on this check.
     */
    public FaceAuthenticationActivity activity;
    /**
     * Kept only so that unbind can remove the back click listener.
     */
    public View backView;

    @UiThread
    public FaceAuthenticationActivity_ViewBinding(FaceAuthenticationActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        activity.mLlNext = Utils.findRequiredViewAsType(view, R.id.ll_next, "field 'mLlNext'", LinearLayout.class);
        activity.mTvTwo = Utils.findRequiredViewAsType(view, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        activity.mTvThree = Utils.findRequiredViewAsType(view, R.id.tv_three, "field 'mTvThree'", TextView.class);
        activity.mTvFour = Utils.findRequiredViewAsType(view, R.id.tv_four, "field 'mTvFour'", TextView.class);
        // The back view is not stored in any activity field; it is only looked up so a debounced
        // listener can call onViewClicked.
        View view2 = Utils.findRequiredView(view, R.id.back, "method 'onViewClicked'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceAuthenticationActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.toolbar = null;
        activity.mTxtTitle = null;
        activity.mLlNext = null;
        activity.mTvTwo = null;
        activity.mTvThree = null;
        activity.mTvFour = null;
        // Detaching the listener stops a late click from calling into an activity whose view
        // fields are already null.
        backView.setOnClickListener(null);
        backView = null;
    }
}
