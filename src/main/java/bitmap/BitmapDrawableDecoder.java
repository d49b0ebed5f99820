package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Decoding and the handles check are both left to the wrapped Bitmap decoder; this class only
 * wraps its result with resources.
 */
public class BitmapDrawableDecoder<DataType> implements load.ResourceDecoder<DataType, BitmapDrawable> {
    public final Resources resources;
    public final load.ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    public BitmapDrawableDecoder(@NonNull Resources resources,
                                 @NonNull load.ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        this.resources = util.Util.checkNotNull(resources);
        this.bitmapDecoder = util.Util.checkNotNull(bitmapDecoder);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height,
                                           @NonNull load.Options options) throws IOException {
        // Width and height pass through unchanged; a failure from the Bitmap decoder comes back as
        // its IOException.
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
        return BitmapDrawableResource.obtain(resources, bitmapResource);
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull load.Options options) throws IOException {
        return bitmapDecoder.handles(source, options);
    }
}
