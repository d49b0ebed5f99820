package com.landavik.lanjingyu.widget;

import app.ui.BaseDialog;

public class PermissionTipDialog extends BaseDialog {

  /**
   * Passes null to BaseDialog. Only subclasses and this package can create it.
   */
  protected PermissionTipDialog() {
    super(null);
  }
}
