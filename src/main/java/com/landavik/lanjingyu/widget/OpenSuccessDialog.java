/*
 * A bare Dialog subclass whose protected constructor only passes the context on.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;
import android.content.Context;

public class OpenSuccessDialog extends Dialog {

    protected OpenSuccessDialog(Context context) {
        super(context);
    }
}
