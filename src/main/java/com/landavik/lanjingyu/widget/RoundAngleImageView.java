/*
 * Rebuilds a rounded-rectangle clip path on every draw from the four radius fields and the view's
 * full bounds, then lets the ImageView draw inside it. Padding is not subtracted, so the corners
 * follow the view's edge rather than the image's. Radii set through the setters redraw at once;
 * fields written directly need an invalidate.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose four corners are clipped with their own radius (in px). The setters return the
 * view, so all four can be set in one chain; each one redraws the view.
 */
public class RoundAngleImageView extends AppCompatImageView {

    /**
     * 0, the default, leaves that corner square.
     */
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundAngleImageView setTopLeftRadius(int radius) {
        topLeftRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setTopRightRadius(int radius) {
        topRightRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setBottomRightRadius(int radius) {
        bottomRightRadius = radius;
        invalidate();
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Radii are given clockwise from the top left, each as an x/y pair.
        float[] radii = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // Saving before the clip and restoring to that count afterwards keeps the clip off
        // anything drawn later on the same canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
