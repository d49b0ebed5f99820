/*
 * Binding helper for EditSoundDialog: the constructor looks up the required title TextView in the
 * source view, and the class holds no target for unbind to clear.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class EditSoundDialog_ViewBinding implements Unbinder {
    @UiThread
    public EditSoundDialog_ViewBinding(EditSoundDialog target, View source) {
        TextView titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        // Always reports the bindings as already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
