/*
 * Draws one cell of a code-entry row. The cell has a digit label, a cursor view that blinks while
 * the cell has focus, and an indicator whose selected state marks the cell. One keyframe set is
 * built once and reused for each new blink animator. setFocus starts or stops the blink and sets
 * the indicator, while setIndicator only changes the indicator.
 */
package com.landavik.lanjingyu.widget.fourverify;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landavik.lanjingyu.R;

public class MobileVerifyItemView extends RelativeLayout {

    public TextView numberView;
    public View cursorView;
    public View indicatorView;
    public ObjectAnimator focusAnimator;

    public PropertyValuesHolder blinkHolder;

    public MobileVerifyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileVerifyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_view_mobile_verify, this);

        numberView = findViewById(R.id.tv_number);
        cursorView = findViewById(R.id.view_cursor);
        indicatorView = findViewById(R.id.view_indicator);

        // Over each cycle the cursor stays opaque until 40%, fades out by 45% and stays hidden to
        // the end. With the 1500 ms duration, that is 600 ms shown, about 75 ms fading and 825 ms
        // hidden.
        blinkHolder = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.4f, 1f),
                Keyframe.ofFloat(0.45f, 0f),
                Keyframe.ofFloat(1f, 0f));
    }

    public void setText(String text) {
        numberView.setText(text);
    }

    public void setFocus(boolean hasFocus) {
        if (hasFocus) {
            cursorView.setVisibility(VISIBLE);
            // Cancelling the old animator first keeps repeated setFocus(true) calls from running
            // two infinite animations on one cursor.
            if (focusAnimator != null) {
                focusAnimator.cancel();
            }
            focusAnimator = ObjectAnimator.ofPropertyValuesHolder(cursorView, blinkHolder);
            focusAnimator.setDuration(1500);
            focusAnimator.setRepeatCount(ValueAnimator.INFINITE);
            focusAnimator.start();
        } else {
            cursorView.setVisibility(INVISIBLE);
            if (focusAnimator != null) {
                focusAnimator.cancel();
                // Dropping the reference lets the next focus build a fresh animator and skip a
                // second cancel.
                focusAnimator = null;
            }
        }
        // Losing focus also deselects the indicator, so a caller that marks filled cells must call
        // setIndicator after setFocus(false).
        indicatorView.setSelected(hasFocus);
    }

    public void setIndicator(boolean flag) {
        indicatorView.setSelected(flag);
    }
}
