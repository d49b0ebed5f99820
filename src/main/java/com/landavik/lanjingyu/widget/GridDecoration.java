/*
 * Adds spacing to RecyclerView grid cells: every item gets a left inset and items after the first
 * row get a top inset.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {
    public int spanCount = 4;
    public int leftSpace = DisplayUtils.dp2px(6.0F);
    public int topSpace = DisplayUtils.dp2px(6.0F);


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        outRect.left = leftSpace;
        // With spanCount 4, positions 0-3 get no top gap and position 4 onward get 6dp; an item at
        // NO_POSITION (-1) is treated as first row.
        if (position >= spanCount)
            outRect.top = topSpace;
    }
}
