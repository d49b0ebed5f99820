/*
 * Connects an AudioPlayerDialog to an inflated view. It finds the player icon and the time label
 * by id and forwards debounced clicks on the player frame to onClick. unbind clears those
 * references and the listener, and throws if called a second time.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class AudioPlayerDialog_ViewBinding implements Unbinder {
    public AudioPlayerDialog target;

    public View flPlayerView;

    @UiThread
    public AudioPlayerDialog_ViewBinding(final AudioPlayerDialog target, View source) {
        this.target = target;

        View view;
        target.mIvPlayer = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'mIvPlayer'", ImageView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_player, "method 'onClick'");
        flPlayerView = view;
        // Debounced, so a fast double tap on the frame calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioPlayerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPlayer = null;
        target.mTvTime = null;

        // Clearing the listener stops taps after unbind from reaching a dialog whose views are
        // already null.
        flPlayerView.setOnClickListener(null);
        flPlayerView = null;
    }
}
