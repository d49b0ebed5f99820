/*
 * Wraps both touch entry points of ViewPager in a catch for IllegalArgumentException, printing the
 * trace and reporting the event as not handled or not intercepted.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that survives the IllegalArgumentException ("pointerIndex out of range") the support
 * pager throws on some multi-touch sequences, e.g. when a zoomable page hands a pinch back to it.
 * The event is then dropped instead of crashing the screen.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // false drops only this event; later events of the gesture still reach the pager.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // false leaves the event with the child view.
        return false;
    }
}
