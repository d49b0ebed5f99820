/*
 * Declares a Dialog subtype, with only a protected no-argument constructor, that its view-binding
 * class targets.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;

public class EditSoundDialog extends Dialog {

    protected EditSoundDialog() {
        super(null);
    }
}
