/*
 * Dialog subclass whose only constructor passes null as the context.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;

/**
 * 发布弹窗
 */
public class PublishDialog extends Dialog {
    protected PublishDialog() {
        super(null);
    }
}
