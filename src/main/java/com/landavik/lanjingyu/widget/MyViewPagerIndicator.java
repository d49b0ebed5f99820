/*
 * Draws a rounded track with a highlighted segment that follows a ViewPager2. setViewPager
 * registers a callback that turns pager positions into real pages through getRealPosition and
 * stores currentPage and pageOffset. onDraw places the segment from those two values. setPageCount
 * must hold the real page count before scrolling, since both the mapping and the segment width
 * depend on it.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Line indicator under a ViewPager2: the track is split into pageCount equal parts and the part
 * of the current page is drawn in the selected colour, sliding along while the pager scrolls.
 * For a looping pager (one extra page at each end) the positions are mapped back to real pages.
 */
public class MyViewPagerIndicator extends View {

    public int mDefault_color = 0xFFE5E5E5;
    public int mSelected_color = 0xFF333333;
    /**
     * Real pages only, without the extra looping pages; 0 or less draws just the track.
     */
    public int pageCount;
    public boolean loop;
    public int currentPage;
    /**
     * Fraction from 0 to 1 of the way towards the next page, taken from onPageScrolled.
     */
    public float pageOffset;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public MyViewPagerIndicator(Context context) {
        super(context);
    }

    public MyViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setmDefault_color(int color) {
        this.mDefault_color = color;
        invalidate();
    }

    public void setmSelected_color(int color) {
        this.mSelected_color = color;
        invalidate();
    }

    public void setViewPager(ViewPager2 viewPager, boolean loop) {
        this.loop = loop;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager reports the page at the left of the viewport, so adding the offset
                // moves the segment towards the next one.
                currentPage = getRealPosition(position);
                // The last real page slides towards the first only when the pager loops.
                pageOffset = (!MyViewPagerIndicator.this.loop && currentPage == pageCount - 1) ? 0 : positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = getRealPosition(position);
                // A settled page sits exactly on its own slot.
                pageOffset = 0;
                invalidate();
            }
        });
    }

    /**
     * With loop on, pager position 0 is the last real page and pageCount + 1 the first.
     */
    public final int getRealPosition(int position) {
        if (pageCount <= 0) {
            return 0;
        }
        if (!loop) {
            // Without loop, positions past the end are clamped to the last page.
            return Math.min(position, pageCount - 1);
        }
        // Example with pageCount 3 and loop on: positions 0, 1, 2, 3, 4 map to 2, 0, 1, 2, 0.
        if (position == 0) {
            return pageCount - 1;
        }
        if (position == pageCount + 1) {
            return 0;
        }
        return (position - 1) % pageCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height as corner radius makes both ends fully round.
        float radius = height / 2f;
        paint.setColor(mDefault_color);
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (pageCount <= 0) {
            return;
        }
        // Example: a 300 px track with 3 pages, currentPage 2 and offset 0.4 gives part 100 and
        // left 240. The segment is cut at 300 and the 40 px overflow is drawn at the start.
        float part = width / pageCount;
        float left = getPaddingLeft() + part * (currentPage + pageOffset);
        float trackRight = getPaddingLeft() + width;
        paint.setColor(mSelected_color);
        rect.set(left, getPaddingTop(), Math.min(left + part, trackRight), getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Sliding off the last page: the overflow is drawn again at the start of the track.
        float overflow = left + part - trackRight;
        if (overflow > 0) {
            rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + overflow, getPaddingTop() + height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
