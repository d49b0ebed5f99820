// Stand-in for Toaster (com.hjq.toast, not served): the look of a toast, given by a subclass.
package com.hjq.toast.style;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unlike Toaster's style, this one supplies no gravity, offsets, elevation or maximum line count.
 */
public abstract class BaseToastStyle {
    private final Context context;

    public BaseToastStyle(Context context) {
        this.context = context;
    }

    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    protected int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public abstract int getBackgroundColor();

    public abstract int getTextColor();

    public abstract float getTextSize();

    public abstract int getCornerRadius();

    public abstract int getPaddingStart();

    public abstract int getPaddingTop();

    public abstract int getPaddingEnd();

    public abstract int getPaddingBottom();
}
