/*
 * Lets a multi-line edit field scroll its own text inside a scrolling parent. On each touch it
 * checks whether the laid-out text is taller than the room left inside the compound padding. If
 * so, it asks the parent not to intercept until the gesture ends, then passes the event to the
 * normal EditText handling.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line EditText placed inside a ScrollView. While its own text can scroll, it keeps the
 * parent from taking the drag, so the text scrolls instead of the page.
 */
public class EditTextWithScrollView extends AppCompatEditText {

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically()) {
            // Asked again on every event of the gesture while the text can scroll. Released on up
            // or cancel, so the next gesture that starts outside the text still reaches the
            // parent.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * True when the text is taller than the visible area, in either direction.
     */
    public final boolean canScrollVertically() {
        // Before the first layout there is no Layout, so the text never counts as scrollable and
        // the parent keeps its drags.
        if (getLayout() == null) {
            return false;
        }
        // Example: a 600 px text layout in a 400 px view with 20 px compound padding top and
        // bottom gives 600 - 360 = 240 > 0, so the text scrolls.
        int scrollRange = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        return scrollRange > 0;
    }
}
