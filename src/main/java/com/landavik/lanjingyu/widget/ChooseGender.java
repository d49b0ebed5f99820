/*
 * A LinearLayout subclass whose single protected constructor passes a null context.
 */
package com.landavik.lanjingyu.widget;

import android.widget.LinearLayout;

public class ChooseGender extends LinearLayout {

    protected ChooseGender() {
        super(null);
    }
}
