/*
 * Makes the RelativeLayout square by measuring with its own width spec for both dimensions.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class GrideViewItemLayout extends RelativeLayout {

    public GrideViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // Passing the width spec twice forces height to equal width: if the parent offers 120px of
        // width, the layout measures 120x120; under an UNSPECIFIED width getDefaultSize yields 0.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
