/*
 * Draws a span's text as an outline only, with a private Paint copied from the incoming one, then
 * switched to stroke style with the set color and stroke width. The span's width comes from the
 * base measurement.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StrokeSpan extends AbstractTextSpan {
    public final Paint strokePaint = new Paint();
    public int color;
    public int strokeWidth;

    @Override
    public void drawText(@NonNull Canvas canvas, @NonNull Paint paint, CharSequence text, int start, int end, float x, int top, int y, int bottom) {
        // Copying first keeps typeface and size from the text paint while the settings below
        // override it, so the caller's paint is left unchanged.
        strokePaint.set(paint);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);
        canvas.drawText(text, start, end, x, y, strokePaint);
    }

    @Override
    public float measureTextWidth(@NonNull Paint paint, @Nullable Paint.FontMetricsInt fm, CharSequence text, int start, int end) {
        return super.measureTextWidth(paint, fm, text, start, end);
    }

    public StrokeSpan setColor(int color) {
        this.color = color;
        return this;
    }

    public StrokeSpan setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
