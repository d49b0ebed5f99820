/*
 * Dialog subclass with no members of its own beyond a protected no-argument constructor.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;

public class SuccessDialog extends Dialog {
    protected SuccessDialog() {
        super(null);
    }
}
