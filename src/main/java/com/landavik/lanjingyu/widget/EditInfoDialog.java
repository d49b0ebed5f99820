/*
 * Dialog subclass whose only constructor is protected and takes no arguments.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;

public class EditInfoDialog extends Dialog {
  protected EditInfoDialog() {
    super(null);
  }
}
