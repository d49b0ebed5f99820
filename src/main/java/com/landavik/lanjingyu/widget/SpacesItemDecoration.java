/*
 * Sets item offsets for a RecyclerView according to orientation. Vertical lists get space below
 * each item, horizontal lists get space on both sides, and edgeSpacing takes the place of spacing
 * at the first item.
 */
package com.landavik.lanjingyu.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public int edgeSpacing;

    /**
     * 方向
     * RecyclerView.VERTICAL or RecyclerView.HORIZONTAL
     */
    public int orientation;

    public SpacesItemDecoration(int spacing, int orientation, int edgeSpacing) {
        this.spacing = spacing;
        this.orientation = orientation;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // Every item gets spacing below it, except adapter position 0, which gets edgeSpacing
            // below instead. Nothing is added above or beside items.
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = edgeSpacing;
            }
        } else {
            // Every item gets edgeSpacing on its right. Position 0 gets edgeSpacing on its left
            // and every other item gets spacing. Example with spacing 8 and edgeSpacing 16: item 0
            // gets left 16 and right 16, item 1 gets left 8 and right 16, so the gap between them
            // is 24.
            outRect.right = edgeSpacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = edgeSpacing;
            } else {
                outRect.left = spacing;
            }
        }
    }
}
