package com.landavik.lanjingyu.widget;

import app.ui.BaseDialog;

public abstract class TrialVipDialog extends BaseDialog {

    /**
     * BaseDialog receives null. Only subclasses can construct it.
     */
    protected TrialVipDialog() {
        super(null);
    }
}
