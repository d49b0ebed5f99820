/*
 * Binds and clears PersonalDynamicFragment's two view fields, the recycler and the empty
 * container, using ids from the inflated layout.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PersonalDynamicFragment_ViewBinding implements Unbinder {

    private PersonalDynamicFragment target;

    @UiThread
    public PersonalDynamicFragment_ViewBinding(PersonalDynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or its view is not the
        // requested type, so a layout mismatch fails at bind time.
        target.mPmRecyclerView = Utils.findRequiredViewAsType(
                source, R.id.pm_recyclerView, "field 'mPmRecyclerView'", PullLoadMoreRecyclerView.class);
        target.flEmpty = Utils.findRequiredViewAsType(
                source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDynamicFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.mPmRecyclerView = null;
        target.flEmpty = null;
    }
}
