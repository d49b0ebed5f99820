/*
 * Decodes android.resource URIs into Bitmaps. handles accepts only that scheme. decode asks the
 * wrapped ResourceDrawableDecoder for a Drawable, then converts it with DrawableToBitmapConverter
 * at the requested size, using the shared BitmapPool.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;

public class ResourceUriDecoder implements ResourceDecoder<Uri, Bitmap> {

    public final ResourceDrawableDecoder resourceDrawableDecoder;
    public final BitmapPool bitmapPool;

    public ResourceUriDecoder(ResourceDrawableDecoder resourceDrawableDecoder, BitmapPool bitmapPool) {
        this.resourceDrawableDecoder = resourceDrawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull Uri source, @NonNull Options options) {
        // Comparing from the literal side means a URI without a scheme gives false instead of
        // throwing.
        return "android.resource".equals(source.getScheme());
    }

    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull Uri source, int width, int height, @NonNull Options options) {
        Resource<Drawable> drawableResource = resourceDrawableDecoder.decode(source, width, height, options);
        // A null drawable resource is passed on as null, so the caller sees the URI as not
        // decoded.
        if (drawableResource == null) {
            return null;
        }

        Drawable drawable = drawableResource.get();

        return DrawableToBitmapConverter.convert(bitmapPool, drawable, width, height);
    }
}
