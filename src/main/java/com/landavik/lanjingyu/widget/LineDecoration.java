/*
 * Adds a 1-pixel offset above every RecyclerView item, leaving a thin gap between rows.
 */
package com.landavik.lanjingyu.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LineDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes outRect, so the top is the only non-zero offset.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = 1;
    }


}
