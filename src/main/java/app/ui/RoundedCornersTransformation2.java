/*
 * Glide bitmap transformation that crops the centered region of the source matching the output's
 * aspect ratio, without scaling, and rounds chosen corners. transform picks the largest such
 * region, rescales the radius to region pixels and draws the region through a bitmap shader.
 * equals, hashCode and updateDiskCacheKey use the same radius and four flags, so Glide's caches
 * tell configurations apart.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.util.Util;

public class RoundedCornersTransformation2 extends BitmapTransformation {

    public float radius;
    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;

    public static final String ID = "o〇oO.〇8o00〇";

    public RoundedCornersTransformation2(float radius, boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
        // The radius argument is in dp and stored in pixels by system density; 8 at density 3.0
        // becomes 24.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
    }


    /**
     * Equality and hash use radius and the corner flags.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation2)) {
            return false;
        }
        RoundedCornersTransformation2 other = (RoundedCornersTransformation2) o;
        return radius == other.radius
                && roundTopLeft == other.roundTopLeft
                && roundTopRight == other.roundTopRight
                && roundBottomLeft == other.roundBottomLeft
                && roundBottomRight == other.roundBottomRight;
    }

    @Override
    public int hashCode() {
        // The ID hash seeds the value, then radius and each flag are folded in with Util.hashCode
        // in a fixed order.
        int hash = Util.hashCode(ID.hashCode(), Util.hashCode(radius));
        hash = Util.hashCode(roundTopLeft, hash);
        hash = Util.hashCode(roundTopRight, hash);
        hash = Util.hashCode(roundBottomLeft, hash);
        return Util.hashCode(roundBottomRight, hash);
    }

    @Override
    @NonNull
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        int width;
        int height;
        // Landscape output keeps the full source width and derives height from the output ratio:
        // source 1000x800 with output 200x100 gives 1000x500. If that height exceeds the source,
        // height is fixed and width derived instead.
        if (outWidth > outHeight) {
            width = toTransform.getWidth();
            height = (int) (toTransform.getWidth() * (outHeight / (float) outWidth));
            if (height > toTransform.getHeight()) {
                width = (int) (toTransform.getHeight() * (outWidth / (float) outHeight));
                height = toTransform.getHeight();
            }
        } else if (outWidth < outHeight) {
            height = toTransform.getHeight();
            width = (int) (toTransform.getHeight() * (outWidth / (float) outHeight));
            if (width > toTransform.getWidth()) {
                height = (int) (toTransform.getWidth() * (outHeight / (float) outWidth));
                width = toTransform.getWidth();
            }
        } else {
            // For a square output the side is the shorter of the source width and height.
            width = Math.min(toTransform.getWidth(), toTransform.getHeight());
            height = width;
        }
        // Scales the radius by region height over output height: region 500 for outHeight 100
        // gives factor 5, so 24 becomes 120, which is 24 again at output size.
        float radius = this.radius * ((float) height / outHeight);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Offsets that center the region: 1000x800 cropped to 1000x500 gives left 0 and top 150;
        // shifting the shader by these maps canvas origin to the region's top-left.
        int left = (toTransform.getWidth() - width) / 2;
        int top = (toTransform.getHeight() - height) / 2;
        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 未圆角的角用直角矩形覆盖
        if (!roundTopLeft) {
            // Each square is radius by radius and painted with the same shader, so it fills the
            // rounded-off corner back in with matching source pixels.
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull
                                           MessageDigest messageDigest) {
        // The ID bytes come first so this key differs from other transformations; the bytes
        // written must cover the same fields that equals compares.
        messageDigest.update(ID.getBytes());
        // putFloat fills the first 4 of the 8 bytes and the rest stay zero. Corner flags follow
        // as one byte each.
        byte[] radiusByte = ByteBuffer.allocate(8).putFloat(radius).array();
        messageDigest.update(radiusByte);
        messageDigest.update(new byte[]{
                (byte) (roundTopLeft ? 1 : 0),
                (byte) (roundTopRight ? 1 : 0),
                (byte) (roundBottomLeft ? 1 : 0),
                (byte) (roundBottomRight ? 1 : 0)});
    }
}
