/*
 * Polls a scroll view after the finger lifts to detect when scrolling has stopped. Each message
 * compares the view's scrollY with the last recorded value. If they match, the bars may be shown.
 * Otherwise it records the new value and checks again 300 ms later. For example, a lift at 1200
 * followed by positions 1500 and then 1500 again shows the bars on the third check.
 */
package com.landavik.lanjingyu.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ScrollStopHandler extends Handler {
    public final BottomBarTouchListener touchListener;

    public ScrollStopHandler(BottomBarTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View view = (View) msg.obj;
        if (msg.what == touchListener.messageWhat) {
            if (touchListener.lastScrollY == view.getScrollY()) {
                touchListener.showBottomBars(view);
            } else {
                touchListener.handler.sendMessageDelayed(touchListener.handler.obtainMessage(touchListener.messageWhat, view), (long) 300);
                touchListener.lastScrollY = view.getScrollY();
            }
        }
    }
}
