/*
 * Paints the divider drawable as vertical lines between the visible children of a RecyclerView. It
 * sets no item offsets, so the lines are drawn in onDraw, beneath the items, within the space they
 * already occupy.
 */
package com.landavik.lanjingyu.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SplitLineDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public int top;
    public int bottom;

    public SplitLineDecoration(Drawable divider, int top, int bottom) {
        this.divider = divider;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        // One child has no gap to mark. With zero children the loop below simply doesn't run.
        if (childCount == 1) return;
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            // x is worked out as if children had equal widths and sat side by side from x 0.
            // Example: width 100 at i 0 puts the line at x 100, spanning the drawable's intrinsic
            // width.
            int left = child.getWidth() * (i + 1);

            // The line runs from top to top plus child height minus bottom. Example: top 10,
            // bottom 5, height 60 gives y 10 to 65.
            divider.setBounds(
                    left,
                    top,
                    left + divider.getIntrinsicWidth(),
                    top + child.getHeight() - bottom
            );

            divider.draw(c);
        }
    }
}
