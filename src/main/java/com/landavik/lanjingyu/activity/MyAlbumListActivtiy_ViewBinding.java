/*
 * Connects the activity's title and recycler fields to views in the inflated layout, and routes
 * clicks on the back view to onClick. DebouncingOnClickListener drops clicks repeated in quick
 * succession. unbind clears the fields and the listener again.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class MyAlbumListActivtiy_ViewBinding implements Unbinder {
    public MyAlbumListActivtiy target;
    public View clickView;

    @UiThread
    public MyAlbumListActivtiy_ViewBinding(MyAlbumListActivtiy target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
        clickView = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAlbumListActivtiy target = this.target;
        // A second unbind finds target already null and throws, because the views were released by
        // the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvTitle = null;
        target.mRecycler = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
