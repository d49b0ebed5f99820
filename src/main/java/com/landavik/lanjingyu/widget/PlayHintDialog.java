/*
 * Bare Dialog subclass whose protected constructor only passes the context on to Dialog.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;
import android.content.Context;

public class PlayHintDialog extends Dialog {

    protected PlayHintDialog(Context context) {
        super(context);
    }
}
