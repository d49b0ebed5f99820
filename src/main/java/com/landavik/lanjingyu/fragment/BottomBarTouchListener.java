/*
 * Shows the member page's bottom pay bar again once the user has lifted a finger from the scroll
 * view and scrolling has stopped. Each finger lift posts a delayed message to a ScrollStopHandler,
 * which polls `lastScrollY` on this object. When the position stops changing, the handler calls
 * `showBottomBars`, which shows the bars only past `scrollThreshold`.
 */
package com.landavik.lanjingyu.fragment;

import app.util.DisplayUtils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.landavik.lanjingyu.R;

public class BottomBarTouchListener implements View.OnTouchListener {
    public final MemberCenterFragment fragment;
    //判断是否在滚动，用来操作handler
    public int lastScrollY = 0;
    public int messageWhat = -9983761;
    public int scrollThreshold = DisplayUtils.dp2px(430.0f);
    public Handler handler;

    public BottomBarTouchListener(MemberCenterFragment fragment) {
        this.fragment = fragment;
        this.handler = new ScrollStopHandler(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lift starts a stop check, 300 ms later, carrying the touched view in the
        // message.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.handler.sendMessageDelayed(this.handler.obtainMessage(this.messageWhat, v), 300);
        }
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls normally.
        return false;
    }

    public final void showBottomBars(Object v) {
        // Near the top of the page the bars stay hidden; they appear only beyond about 430 dp of
        // scroll.
        if (((NestedScrollView) v).getScrollY() > this.scrollThreshold) {
            this.fragment.setVisibilityAnimated(this.fragment.mFlBottom, View.VISIBLE, R.anim.anim_enter_from_bottom);
            this.fragment.setVisibilityAnimated(this.fragment.mTvVipContentBottom, View.VISIBLE, R.anim.anim_enter_from_bottom);
        }
    }
}
