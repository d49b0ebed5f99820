/*
 * Binder for PlayHintDialog that looks up the tv_one view in the given source view.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PlayHintDialog_ViewBinding implements Unbinder {
    @UiThread
    public PlayHintDialog_ViewBinding(PlayHintDialog target, View source) {
        // findRequiredViewAsType throws IllegalStateException when tv_one is missing or is not a
        // TextView, naming mTvOne in the message.
        TextView tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
