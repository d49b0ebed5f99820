/*
 * A fixed-size, horizontally centred circular Material spinner. init derives the circle size
 * (50dp) and an extra border from screen density and creates an ImageView that hosts a
 * CircularProgressDrawable. It then makes the view visible, which starts the spinner. The
 * setVisibility override starts the drawable when the view is shown and stops it when hidden, so
 * the spinner runs only while visible. onMeasure ignores the parent's constraints.
 */
package com.landavik.lanjingyu.widget.materialprogressview;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

public class MaterialProgressView extends ViewGroup {

    public ImageView         imageView;      //圆环图片
    public int               circleSize;
    public int               borderWidth;
    public CircularProgressDrawable progressDrawable;  //进度条可绘制

    public MaterialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void createProgressView() {
        imageView = new ImageView(getContext());
        progressDrawable = new CircularProgressDrawable(getContext());
        // Fill colour behind the ring, passed as a packed ARGB int.
        progressDrawable.setBackgroundColor(-328966);
        imageView.setImageDrawable(progressDrawable);
        // 255 is full opacity for the drawable's alpha.
        setColorViewAlpha(255);
        addView(imageView);
    }


    @Override
    public void onLayout(boolean b, int i, int i1, int i2, int i3) {
        int viewWidth = getMeasuredWidth();
        int circleWidth = imageView.getMeasuredWidth();
        int circleHeight = imageView.getMeasuredHeight();
        // Centres the circle horizontally at the top. At density 2 the view is 113 px and the
        // circle 100 px, giving left 56-50=6 and right 56+50=106; the border space ends up below
        // the circle.
        imageView.layout((viewWidth / 2 - circleWidth / 2), 0,
                (viewWidth / 2 + circleWidth / 2), circleHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored. The circle is exactly circleSize, and the view
        // adds borderWidth to both sides, e.g. density 2 gives 100 + 13 = 113 px.
        imageView.measure(MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY));
        setMeasuredDimension(circleSize + borderWidth, circleSize + borderWidth);
    }

    @Override
    public void setVisibility(int visibility) {
        // This override dereferences progressDrawable, so init creates the drawable before its own
        // setVisibility call.
        if (visibility == GONE || visibility == INVISIBLE) {
            imageView.clearAnimation();
            progressDrawable.stop();
        } else {
            progressDrawable.start();
        }
        super.setVisibility(visibility);
    }

    public void init() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        setWillNotDraw(false);
        //加载状态展现的view，圈圈一直动
        circleSize = (int) (50.0F * metrics.density);
        // Truncated to int; at density 2, 6.665 * 2 = 13.33 becomes 13.
        borderWidth = (int) (metrics.density * 6.665);
        createProgressView();
        setVisibility(View.VISIBLE);
    }

    public void setColorSchemeColors(@ColorInt int[] colors) {
        // The spinner cycles through these colours in array order.
        progressDrawable.setColorSchemeColors(colors);
    }

    public void setColorViewAlpha(int alpha) {
        progressDrawable.setAlpha(alpha);
    }
}
