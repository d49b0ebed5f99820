/*
 * An abstract BaseDialog subclass with no members beyond a protected constructor.
 */
package com.landavik.lanjingyu.widget;

import app.ui.BaseDialog;

public abstract class LocationPermisionDialog1 extends BaseDialog {

    protected LocationPermisionDialog1() {
        super(null);
    }
}
