/*
 * Binder for PublishAppointmentDialog that looks up the rcv_dialog_list view in the given source
 * view.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class PublishAppointmentDialog_ViewBinding implements Unbinder {
    @UiThread
    public PublishAppointmentDialog_ViewBinding(PublishAppointmentDialog target, View source) {
        // Throws IllegalStateException when the id is missing or the view is not a RecyclerView,
        // naming rcvDialogList in the message.
        RecyclerView rcvDialogList = Utils.findRequiredViewAsType(source, R.id.rcv_dialog_list, "field 'rcvDialogList'", RecyclerView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
