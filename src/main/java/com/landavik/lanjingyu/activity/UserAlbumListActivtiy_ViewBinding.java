/*
 * Connects the activity's title, photo grid and back icon to the inflated layout. The constructor
 * puts the two views into the target's fields and sends debounced clicks on the back icon to
 * target.onClick. unbind undoes all of this once.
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

public class UserAlbumListActivtiy_ViewBinding implements Unbinder {
    public UserAlbumListActivtiy target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    public View view2131296814;

    @UiThread
    public UserAlbumListActivtiy_ViewBinding(final UserAlbumListActivtiy target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted field name if the view is missing or has the wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.header_left_icon, "method 'onClick'");
        view2131296814 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAlbumListActivtiy target = this.target;
        // Clearing target first makes any second call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRecycler = null;

        view2131296814.setOnClickListener(null);
        view2131296814 = null;
    }
}
