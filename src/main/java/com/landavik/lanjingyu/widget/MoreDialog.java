/*
 * A Dialog subclass with a protected constructor and no behaviour of its own.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;

public class MoreDialog extends Dialog {

  protected MoreDialog() {
    super(null);
  }
}
