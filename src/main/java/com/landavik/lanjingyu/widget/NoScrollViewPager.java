/*
 * A ViewPagerFixed whose touch handling is gated by the public noScroll flag. setCurrentItem and
 * scrollTo just delegate, so code can still change pages whatever the flag holds.
 */
package com.landavik.lanjingyu.widget;

import android.view.MotionEvent;

/**
 * 禁止ViewPager滑动
 */

public class NoScrollViewPager extends ViewPagerFixed {

    public boolean noScroll;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swipes work only while noScroll is true; while it is false, the default, super is never
        // called and false is returned.
        return noScroll && super.onTouchEvent(ev);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }


    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    protected NoScrollViewPager() {
        super(null, null);
    }
}
