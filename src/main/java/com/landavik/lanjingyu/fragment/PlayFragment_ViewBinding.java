/*
 * Looks up the required rv_list view as a PullLoadMoreRecyclerView, stores it in
 * PlayFragment.mRecyclerView at bind time, and sets it back to null on unbind.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PlayFragment_ViewBinding implements Unbinder {
    public PlayFragment target;

    @UiThread
    public PlayFragment_ViewBinding(PlayFragment target, View view) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayFragment target = this.target;
        // Target is cleared first, so a second unbind throws instead of touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
