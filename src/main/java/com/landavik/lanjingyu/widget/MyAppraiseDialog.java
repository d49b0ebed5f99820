/*
 * A Dialog subclass whose only constructor is protected and takes no arguments.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;

public class MyAppraiseDialog extends Dialog {

    protected MyAppraiseDialog() {
        super(null);
    }
}
