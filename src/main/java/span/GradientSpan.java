/*
 * Fills a span's text with a linear gradient of the given colors and positions, either down the
 * line height (orientation 1) or across the measured text width (any other value).
 */
package span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

public class GradientSpan extends AbstractTextSpan {
    public int[] colors;
    public float[] positions;
    public int orientation;

    @Override
    public void drawText(@NonNull Canvas canvas, @NonNull Paint paint, CharSequence text, int start, int end, float x, int top, int y, int bottom) {
        if (orientation == 1) {
            // The vertical gradient starts at y 0 and spans descent minus ascent, e.g. ascent -30
            // and descent 8 give a 38-pixel band, repeated beyond it.
            paint.setShader(new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), colors, positions, Shader.TileMode.REPEAT));
        } else {
            // The horizontal gradient runs from x to x plus the width stored by getSize.
            paint.setShader(new LinearGradient(x, 0, x + getTextWidth(), 0, colors, positions, Shader.TileMode.REPEAT));
        }
        canvas.drawText(text, start, end, x, y, paint);
    }

    public GradientSpan setPositions(float[] positions) {
        this.positions = positions;
        return this;
    }

    public GradientSpan setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public GradientSpan setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }
}
