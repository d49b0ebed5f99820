/*
 * ViewPager whose swiping can be switched off through setPagerEnabled and which swallows
 * IllegalArgumentException from ViewPager's touch handling. onInterceptTouchEvent records where a
 * gesture started and whether it has moved past the touch slop. It falls back to that flag only
 * when the superclass throws.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class PreviewViewPager extends ViewPager {

    public boolean intercepting;
    public float downX;
    //当前是否可以触摸拖动
    public boolean pagerEnabled = true;
    public int touchSlop;

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 返回true表示拦截该事件，交由本控件的 onTouchEvent 处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    intercepting = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With a slop of 16 and a down at x 100, a move to 110 gives 10 and leaves
                    // intercepting false, while 120 gives 20 and sets it.
                    intercepting = Math.abs(downX - ev.getX()) >= touchSlop;
                    break;
                case MotionEvent.ACTION_UP:
                    intercepting = false;
                    break;
            }

            // When paging is disabled the superclass is not consulted and the event is never
            // intercepted, so child views keep the gesture.
            return pagerEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return intercepting;
    }

    /**
     * 是否拦截
     *
     * @param b false>不拦截 true>拦截
     */
    public void setPagerEnabled(boolean b) {
        this.pagerEnabled = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return false;
    }
}
