/*
 * Base for spans that draw their own run of characters. getSize measures the run and copies the
 * paint's font metrics, so line height matches plain text. draw forces full opacity around the
 * subclass's drawText, then restores the alpha. The width measured in getSize is kept in textWidth
 * for subclasses to read while drawing, so it reflects the last measured run.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractTextSpan extends ReplacementSpan {
    public float textWidth;

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Saves the alpha, not a color, so text draws opaque on a faded paint: alpha 128 becomes
        // 255 for drawText and is set back to 128 after.
        int color = paint.getAlpha();
        if (color != 255) {
            paint.setAlpha(255);
        }
        drawText(canvas, paint, text, start, end, x, top, y, bottom);
        paint.setAlpha(color);
    }

    public abstract void drawText(@NonNull Canvas canvas,
                                  @NonNull Paint paint,
                                  CharSequence text,
                                  @IntRange(from = 0) int start,
                                  @IntRange(from = 0) int end,
                                  float x, int top, int y, int bottom);

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Metrics come from the paint alone, not from the measured text, and the returned width
        // truncates, e.g. 41.7 becomes 41.
        textWidth = measureTextWidth(paint, fm, text, start, end);
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = metricsInt.top;
            fm.ascent = metricsInt.ascent;
            fm.descent = metricsInt.descent;
            fm.bottom = metricsInt.bottom;
        }
        return (int) textWidth;
    }

    public float getTextWidth() {
        return textWidth;
    }

    public float measureTextWidth(@NonNull Paint paint,
                                  @Nullable Paint.FontMetricsInt fm,
                                  CharSequence text,
                                  @IntRange(from = 0) int start,
                                  @IntRange(from = 0) int end) {
        return paint.measureText(text, start, end);
    }
}
