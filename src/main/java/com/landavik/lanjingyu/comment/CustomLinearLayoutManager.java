/*
 * LinearLayoutManager with a runtime flag that can veto vertical scrolling without changing its
 * orientation or layout.
 */
package com.landavik.lanjingyu.comment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose vertical scrolling can be switched off, e.g. for a list inside a
 * scrolling page that should scroll with the page.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold. Setting the flag to true never makes a horizontal manager
        // scroll vertically, because the superclass still answers false in that case.
        return isScrollEnabled && super.canScrollVertically();
    }
}
