package com.landavik.lanjingyu.widget;

import app.ui.BaseDialog;

public class TrialVipDialog extends BaseDialog {

    /**
     * BaseDialog receives null. Only this package or subclasses can construct it.
     */
    protected TrialVipDialog() {
        super(null);
    }
}
