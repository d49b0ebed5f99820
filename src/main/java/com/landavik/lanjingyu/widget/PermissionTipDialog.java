package com.landavik.lanjingyu.widget;

import app.ui.BaseDialog;

public abstract class PermissionTipDialog extends BaseDialog {

  /**
   * Passes null to BaseDialog. Only subclasses can create it.
   */
  protected PermissionTipDialog() {
    super(null);
  }
}
