/*
 * Places every adapter item in a single pass of onLayoutChildren and wraps lines by measured
 * width. Auto-measure is on, so RecyclerView measures itself by running this layout and sizes
 * itself to the children's bounds.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Flow layout for tag lists: items are placed left to right and wrap to a new line when the next
 * one does not fit. The list does not scroll; its height wraps all lines.
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping all views first lets getViewForPosition reuse them for the full relayout.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int curX = left;
        int curY = getPaddingTop();
        int lineHeight = 0;
        // Every item is laid out, even those below the bottom edge.
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int fullWidth = width + params.leftMargin + params.rightMargin;
            int fullHeight = height + params.topMargin + params.bottomMargin;
            // A new line starts when the item would pass the right edge (not for the first of a line).
            if (curX + fullWidth > right && curX > left) {
                curX = left;
                curY += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(view, curX + params.leftMargin, curY + params.topMargin,
                    curX + params.leftMargin + width, curY + params.topMargin + height);
            curX += fullWidth;
            // A line is as tall as its tallest item, margins included.
            lineHeight = Math.max(lineHeight, fullHeight);
        }
    }
}
