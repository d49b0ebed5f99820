/*
 * Wraps an EditText and returns its current contents as a String through getText.
 */
package com.landavik.lanjingyu.widget;

import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 邀请码窗口的输入框
 */
public class ApplyCodeItem extends LinearLayout {

    public EditText input;


    public String getText() {
        return input.getText().toString();
    }

    protected ApplyCodeItem() {
        super(null);
    }
}
