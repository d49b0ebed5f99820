/*
 * Item decoration that gives every RecyclerView item the same inset on all four sides.
 */
package com.landavik.lanjingyu.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for the user grid: every item gets the same space (px) on all four sides.
 */
public class RecycleviewDecorationCity extends RecyclerView.ItemDecoration {

    public int space;

    public RecycleviewDecorationCity(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring offsets add up. With a space of 8, two adjacent items sit 16 px apart,
        // while items at the list's edges get only 8 px from the edge.
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }
}
