/*
 * Binder for PlayInviteDialog that fills its recycler, confirm and cancel fields from the source
 * view and clears them on unbind. It sets no click listeners; those come from initViews.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PlayInviteDialog_ViewBinding implements Unbinder {
    public PlayInviteDialog target;

    @UiThread
    public PlayInviteDialog_ViewBinding(PlayInviteDialog target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
        // The cancel view is bound as a plain View, so any view type works for that id.
        target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayInviteDialog target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mConfirm = null;
        target.mCancel = null;
    }
}
