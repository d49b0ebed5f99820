/*
 * Counts the shown text from numberStart to numberEnd. A ValueAnimator runs from 0 to 1 over
 * duration ms with deceleration, and each frame interpolates the two BigDecimal values and prints
 * the result. Only one animator is live at a time: playAnimation cancels the previous one, and
 * detaching from the window cancels it too so no frame updates a detached view.
 */
package com.landavik.lanjingyu.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView that counts its number up from one value to another. The numbers are strings, so
 * whole numbers and decimals both work; the shown value keeps the scale of the end value.
 */
public class NumberAnimTextView extends AppCompatTextView {

    public String numberStart = "0";
    public String numberEnd = "0";
    public long duration = 1000;
    public ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets both ends and plays the count-up once.
     */
    public void animateNumber(String numberStart, String numberEnd) {
        this.numberStart = numberStart;
        this.numberEnd = numberEnd;
        playAnimation();
    }

    /**
     * Plays the count-up again from the start value. Values that are not numbers are shown as
     * they are, with no animation.
     */
    public void playAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal start;
        final BigDecimal end;
        try {
            start = new BigDecimal(numberStart);
            end = new BigDecimal(numberEnd);
        } catch (NumberFormatException e) {
            // Text that BigDecimal cannot parse is shown as the raw end string, and no animator is
            // left running.
            setText(numberEnd);
            return;
        }
        // Example: from "0" to "12.50" at fraction 0.5 gives 6.250, cut to scale 2 as 6.25.
        // Rounding down means the exact end value shows only at fraction 1.
        final int scale = end.scale();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // new BigDecimal(float) takes the exact binary value of the fraction; the scale cut
            // that follows hides the extra digits.
            BigDecimal value = start.add(end.subtract(start).multiply(new BigDecimal(fraction)));
            setText(value.setScale(scale, RoundingMode.DOWN).toPlainString());
        });
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
