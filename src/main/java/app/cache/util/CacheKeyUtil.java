/*
 * Derives the cache key for a data request: the request's own key when it has one, otherwise its
 * URI as a string.
 */
package app.cache.util;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

public final class CacheKeyUtil {
    private static final CacheKeyFactory DEFAULT_CACHE_KEY_FACTORY = CacheKeyFactory.DEFAULT;

    public static String getCacheKey(DataSpec dataSpec) {
        if (dataSpec.key != null) {
            return dataSpec.key;
        } else {
            // Reached only when no explicit key is set, so two requests for the same URI share one
            // key.
            return dataSpec.uri.toString();
        }
    }
}
