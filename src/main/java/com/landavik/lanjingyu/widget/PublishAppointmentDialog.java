/*
 * Bare Dialog subclass with a protected no-argument constructor that calls Dialog's one-argument
 * constructor.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;

public class PublishAppointmentDialog extends Dialog {

    protected PublishAppointmentDialog() {
        super(null);
    }
}
