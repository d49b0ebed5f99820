/*
 * A plain Dialog subclass; its protected constructor only forwards the context.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;
import android.content.Context;

public class publishTipDialog extends Dialog {

    protected publishTipDialog(Context context) {
        super(context);
    }
}
