/*
 * Glide bitmap transformation that centre-crops an image to the requested size and then paints it
 * through a bitmap shader into a rounded rectangle. The radius is fixed in pixels at construction.
 * hashCode and updateDiskCacheKey combine the constant key with the radius, and equals compares
 * the radius alone. As a result, Glide's memory and disk caches treat two instances with the same
 * radius as the same transformation.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.util.Util;

/**
 * Center-crops a Bitmap and rounds its corners.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels, as converted by the int constructor.
     */
    public float radius = 0.0F;
    public static final String cacheKeyId = "o\u3007oO.Oo8";

    /**
     * the default radius is 4dp
     */
    public RoundedCornersTransformation() {
        this(4);
    }

    /**
     * custom corner radius
     *
     * @param dp DP
     */
    public RoundedCornersTransformation(int dp) {
        // dp is converted with the system display density, so 4 dp at density 3.0 gives 12 px.
        final float radius = Resources.getSystem().getDisplayMetrics().density * dp;
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && radius == ((RoundedCornersTransformation) o).radius;
    }

    @Override
    public int hashCode() {
        final int cacheKeyId_hashCode = cacheKeyId.hashCode();
        final int radius_hashCode = Util.hashCode(radius);
        return Util.hashCode(cacheKeyId_hashCode, radius_hashCode);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap centerCropBitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, centerCropBitmap);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKeyId.getBytes());
        // The radius is added to the digest after the key bytes, so a different radius gives a
        // different disk cache key.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).array());
    }

    public final Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        // A null source returns null.
        if (source == null) return null;
        // A pooled bitmap of the same size is reused when one is available; otherwise a new
        // ARGB_8888 bitmap is created.
        Bitmap circleBitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (circleBitmap == null) {
            circleBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        final Canvas canvas = new Canvas(circleBitmap);
        final Paint paint = new Paint();
        // The CLAMP shader maps source pixels one to one onto a rectangle the size of the source,
        // so only the corners are cut away.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        final RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return circleBitmap;

    }

}
