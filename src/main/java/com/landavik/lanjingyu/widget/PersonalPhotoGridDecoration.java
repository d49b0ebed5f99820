/*
 * RecyclerView decoration for the profile album: the first item gets a 16dp left offset, and every
 * item gets an 8dp right offset.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 个人资料页面相册分割线
 */
public class PersonalPhotoGridDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both spacings are converted to pixels once, when the class loads, using the density at that
     * moment.
     */
    public static final int edgeSpacing = DisplayUtils.dp2px(16);
    public static final int itemSpacing = DisplayUtils.dp2px(8);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //前后的边距不一样
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = edgeSpacing;
        }
        outRect.right = itemSpacing;
    }
}
