/*
 * Wraps a Bitmap decoder so its output comes back as a BitmapDrawable resource. decode runs the
 * wrapped decoder on the source, then passes the resulting Bitmap resource and the Resources given
 * at construction to LazyBitmapDrawableResource.obtain. handles defers entirely to the wrapped
 * decoder, so both classes accept the same sources.
 */
package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    public final Resources resources;
    public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    public BitmapDrawableDecoder(@NonNull Resources resources,
                                 @NonNull ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        // Both arguments are checked here, so a null fails at construction rather than later
        // during decode.
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapDecoder = Preconditions.checkNotNull(bitmapDecoder);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height,
                                           @NonNull Options options) throws IOException {
        // Any IOException from the wrapped decoder propagates unchanged.
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
        return bitmapDecoder.handles(source, options);
    }
}
