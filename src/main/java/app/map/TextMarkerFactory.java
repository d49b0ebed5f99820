/*
 * Turns AMap TextOptions into a text marker. createMarkerOptions copies position, visibility,
 * z-index and rotation, gets its icon by rendering the text to a bitmap in
 * createTextBitmapDescriptor, and maps the two alignment flags to anchor fractions through
 * anchorOffset. A single static Paint and Rect serve every call, so each render overwrites the
 * previous settings and measurements, and concurrent calls share them.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;

public final class TextMarkerFactory {
    public static Paint paint;
    public static Rect bounds;

    static {
        paint = new Paint();
        bounds = new Rect();
    }

    public static BitmapDescriptor createTextBitmapDescriptor(TextOptions textOption) {
        if (textOption == null) {
            return null;
        }
        paint.setTypeface(textOption.getTypeface());
        paint.setSubpixelText(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(textOption.getFontSize());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textOption.getFontColor());

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so the bitmap height spans the full text line: with ascent -28 and
        // descent 7, the height is 35.
        int height = (int) (fm.descent - fm.ascent);
        // This is the baseline y that centers the glyphs vertically. With height 35, top -30 and
        // bottom 8, it is (35 - 8 + 30) / 2 = 28.5, truncated to 28.
        int offset = (int) ((height - fm.bottom - fm.top) / 2);

        // With null text, bounds keeps whatever the previous call measured, so the bitmap width
        // comes from that earlier text.
        if (textOption.getText() != null) {
            paint.getTextBounds(textOption.getText(), 0, textOption.getText().length(), bounds);
        }
        // The extra 6 pixels give a 3-pixel margin on each side of the measured text width.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 6, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(textOption.getBackgroundColor());

        if (textOption.getText() != null) {
            // The +3 shifts the centered text past the left margin added to the bitmap width.
            canvas.drawText(textOption.getText(), bounds.centerX() + 3, offset, paint);
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static MarkerOptions createMarkerOptions(TextOptions textOption) {
        if (textOption == null) {
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(textOption.getPosition());
        markerOptions.visible(textOption.isVisible());
        markerOptions.zIndex(textOption.getZIndex());
        markerOptions.rotateAngle(textOption.getRotate());
        markerOptions.icon(createTextBitmapDescriptor(textOption));
        // The x flags 1 and 2 give anchors 0 and 1, the y flags 8 and 16 give anchors 0 and 1, and
        // any other value anchors at the middle.
        markerOptions.anchor(anchorOffset(textOption.getAlignX(), true), anchorOffset(textOption.getAlignY(), false));
        return markerOptions;
    }

    // Maps an alignment flag to a marker anchor fraction (0 = start, 1 = end, otherwise centered).
    public static float anchorOffset(int alignType, boolean isXAxis) {
        // Each axis checks only its own flag values, so passing a y flag such as 8 for the x axis
        // falls through to 0.5.
        if (isXAxis) {
            switch (alignType) {
                case 1:
                    return 0.0f;

                case 2:
                    return 1.0f;
            }
        } else {
            switch (alignType) {
                case 8:
                    return 0.0f;

                case 16:
                    return 1.0f;
            }
        }
        return 0.5f;
    }
}
