/*
 * Binds WatchSnapChatOutActivity's photo view and sends back-button clicks to onViewClicked.
 * unbind clears them and throws if it runs a second time.
 */
package com.landavik.lanjingyu.message.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.landavik.lanjingyu.R;

public class WatchSnapChatOutActivity_ViewBinding implements Unbinder {
    public WatchSnapChatOutActivity target;

    public View backView;

    @UiThread
    public WatchSnapChatOutActivity_ViewBinding(WatchSnapChatOutActivity target, View source) {
        this.target = target;

        View view;
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
        // The back button has a click handler but no field, so only the local backView reference
        // is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchSnapChatOutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;

        // The listener is removed after target is set to null, so a late click cannot reach the
        // cleared activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
