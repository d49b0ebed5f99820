/*
 * Keeps one scroll position, scrollY, from which both drawing and selection derive. onScroll adds
 * drag distances through scrollBy, and onFling hands the position to an OverScroller that
 * computeScroll steps each frame. settle rounds scrollY to the nearest item when a gesture or
 * fling ends. itemHeight is recomputed from the text size and lineSpaceMultiplier on each use, so
 * setters changing either rebuild scrollY from selectedIndex. When cycling, scrollY may leave
 * 0..last item and indices wrap modulo the item count.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items for the pickers. offset items show above and below the selected
 * one, which sits between the two divider lines; a drag or fling turns the wheel and it settles on
 * the nearest item, then tells the listener. With cycling on, the list wraps around.
 */
public class WheelView extends View {

    public interface OnItemSelectListener {
        void onSelected(int index, String item);
    }

    /**
     * The lines (or filled band) that mark the selected row.
     */
    public static class DividerConfig {
        public boolean visible = true;
        public boolean fill = false;
        public int color = 0xFF83CDE6;
        public float thickness = 1;
        public int alpha = 220;

        public DividerConfig setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public DividerConfig setFill(boolean fill) {
            this.fill = fill;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setThickness(float thickness) {
            this.thickness = thickness;
            return this;
        }
    }

    /**
     * A private copy made by setItems; while it is empty, touch, settle and drawing do nothing.
     */
    public List<String> items = new ArrayList<>();
    public int selectedIndex;
    public OnItemSelectListener onItemSelectListener;
    public float lineSpaceMultiplier = 2.0f;
    /**
     * Negative means the padding equals the text size in px.
     */
    public int itemPadding = -1;
    public float textSize;
    public int textColorNormal = 0xFFBBBBBB;
    public int textColorFocus = 0xFF0288CE;
    public DividerConfig dividerConfig = new DividerConfig();
    /**
     * Rows drawn on each side of the centre; setOffset keeps it at least 1.
     */
    public int offset = 3;
    /**
     * true, the default, clamps scrolling to the first and last item; false wraps around.
     */
    public boolean cycleDisable = true;
    public boolean useWeight;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final OverScroller scroller;
    public final GestureDetector gestureDetector;
    /**
     * How far the wheel is turned, in px: selectedIndex * itemHeight plus the drag in progress.
     */
    public float scrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling where it is, so the finger carries on from that
                // position.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging upward increases
                // scrollY and brings later items to the centre.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // With cycling, bounds of half the int range leave the fling practically free
                // while staying clear of int overflow.
                int min = cycleDisable ? 0 : Integer.MIN_VALUE / 2;
                int max = cycleDisable ? (int) ((items.size() - 1) * itemHeight()) : Integer.MAX_VALUE / 2;
                // Velocity is negated for the same reason as distanceY: an upward fling, with
                // negative velocityY, must increase scrollY.
                scroller.fling(0, (int) scrollY, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(List<String> items, int index) {
        // Copied so later changes to the caller's list cannot shift the wheel; null becomes an
        // empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        scroller.forceFinished(true);
        // Clamps the index and jumps scrollY straight to it without notifying the listener.
        setSelectedIndex(index);
        requestLayout();
    }

    public void setSelectedIndex(int index) {
        if (items.isEmpty()) {
            selectedIndex = 0;
        } else {
            // Example: with 5 items, index 9 selects 4 and -2 selects 0.
            selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        }
        scrollY = selectedIndex * itemHeight();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedText() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
        // Row height changes, so scrollY is rebuilt from the index to keep the same item centred.
        scrollY = selectedIndex * itemHeight();
        requestLayout();
    }

    /**
     * Horizontal padding of the text in px; a negative value keeps the default.
     */
    public void setPadding(int padding) {
        this.itemPadding = padding;
        requestLayout();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        scrollY = selectedIndex * itemHeight();
        requestLayout();
    }

    public void setDividerAndTextColor(int dividerColor, int textColor) {
        dividerConfig.setColor(dividerColor);
        textColorFocus = textColor;
        // Unselected text keeps the colour's RGB with alpha 0x66, about 40 percent opacity.
        textColorNormal = (textColor & 0x00FFFFFF) | 0x66000000;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        // null keeps the current config object but hides the divider.
        if (config == null) {
            dividerConfig.setVisible(false);
        } else {
            dividerConfig = config;
        }
        invalidate();
    }

    /**
     * Number of items shown on each side of the selected one.
     */
    public void setOffset(int offset) {
        // Example: 0 or -1 becomes 1.
        this.offset = Math.max(1, offset);
        requestLayout();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * With weight the wheel takes the width its parent gives it instead of its widest item.
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
        requestLayout();
    }

    public final float itemHeight() {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Example: ascent -15 and descent 4 give 19 px of text, doubled by the default multiplier
        // to 38 px per row.
        return (metrics.descent - metrics.ascent) * lineSpaceMultiplier;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        int maxTextWidth = 0;
        for (String item : items) {
            maxTextWidth = Math.max(maxTextWidth, (int) textPaint.measureText(item));
        }
        int padding = itemPadding < 0 ? (int) textSize : itemPadding;
        int width = maxTextWidth + padding * 2 + getPaddingLeft() + getPaddingRight();
        // Example: offset 3 shows 7 rows, so with 38 px rows the wheel is 266 px plus vertical
        // padding.
        int height = (int) (itemHeight() * (offset * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        if (useWeight) {
            // The offered width replaces the text width, and resolveSize then fits it to the spec.
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        // Claims the gesture from scrolling parents on every event, so a vertical drag turns the
        // wheel rather than the page.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // After a plain drag the scroller is already finished and the wheel settles at once; after
        // a fling, computeScroll settles when the scroller ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    public final void scrollBy(float dy) {
        scrollY += dy;
        if (cycleDisable) {
            // Example: 10 items of 38 px allow 0 to 342.
            float max = (items.size() - 1) * itemHeight();
            scrollY = Math.max(0, Math.min(scrollY, max));
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller works in whole px, so any fraction from a drag is dropped here.
            scrollY = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        } else {
            super.computeScroll();
        }
    }

    /**
     * Snaps to the nearest item and reports it when it changed.
     */
    public final void settle() {
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        // Example: scrollY 100 with 38 px rows rounds 2.63 to index 3. With cycling, -40 rounds to
        // -1 and wraps to size - 1.
        int index = Math.round(scrollY / itemHeight);
        int size = items.size();
        int newIndex = ((index % size) + size) % size;
        // Folding scrollY back into the first cycle keeps the wrapped position from growing across
        // gestures.
        scrollY = newIndex * itemHeight;
        invalidate();
        if (newIndex != selectedIndex) {
            selectedIndex = newIndex;
            if (onItemSelectListener != null) {
                onItemSelectListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The selected band is one row tall around the view's centre; padding is not taken into
        // account.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;

        if (dividerConfig.visible) {
            dividerPaint.setColor(dividerConfig.color);
            if (dividerConfig.fill) {
                dividerPaint.setStyle(Paint.Style.FILL);
                // An opaque colour is drawn as a faint band with alpha 40; a translucent one keeps
                // its own alpha.
                dividerPaint.setAlpha(Color.alpha(dividerConfig.color) == 0xFF ? 40 : Color.alpha(dividerConfig.color));
                canvas.drawRect(0, top, getWidth(), bottom, dividerPaint);
            }
            if (dividerConfig.thickness > 0) {
                dividerPaint.setStyle(Paint.Style.STROKE);
                dividerPaint.setAlpha(dividerConfig.alpha);
                dividerPaint.setStrokeWidth(dividerConfig.thickness);
                canvas.drawLine(0, top, getWidth(), top, dividerPaint);
                canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
            }
        }

        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the text's vertical centre, not its baseline, lands on y.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int size = items.size();
        // One extra row on each side covers items only partly in view while the wheel sits between
        // positions.
        int first = (int) Math.floor(scrollY / itemHeight) - offset - 1;
        int last = (int) Math.ceil(scrollY / itemHeight) + offset + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cycleDisable) {
                if (index < 0 || index >= size) {
                    continue;
                }
            } else {
                // Wrapping lets the same item appear at several i when more rows are shown than
                // there are items.
                index = ((i % size) + size) % size;
            }
            // Example: scrollY 76 with 38 px rows puts i = 2 at the centre and i = 3 one row
            // below.
            float y = centerY + i * itemHeight - scrollY;
            float distance = Math.abs(y - centerY);
            // Rows more than offset and a half rows from the centre fall outside the measured
            // height and are skipped.
            if (distance > itemHeight * (offset + 0.5f)) {
                continue;
            }
            // Only the row within half a row of the centre, between the divider lines, gets the
            // focus colour.
            boolean focused = distance < itemHeight / 2f;
            textPaint.setColor(focused ? textColorFocus : textColorNormal);
            // Items fade and shrink a little away from the centre.
            float scale = 1f - 0.2f * Math.min(1f, distance / (itemHeight * (offset + 1)));
            // Example: one row from the centre with offset 3 scales to 1 - 0.2 * 1/4 = 0.95.
            // Scaling about (centerX, y) keeps each item in place, and the save and restore undo
            // the scale before the next item.
            canvas.save();
            canvas.scale(scale, scale, centerX, y);
            canvas.drawText(items.get(index), centerX, y + baselineShift, textPaint);
            canvas.restore();
        }
    }
}
