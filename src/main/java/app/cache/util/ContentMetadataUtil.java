/*
 * Reads two cached-content metadata entries, the redirect target and the content length, with a
 * fallback for each when the entry is absent.
 */
package app.cache.util;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

/**
 * Utility methods for {@link ContentMetadata}.
 */
public final class ContentMetadataUtil {
    @Nullable
    public static Uri getRedirectUri(ContentMetadata contentMetadata) {
        // A missing entry yields null, which is returned as a null Uri instead of being parsed.
        String redirectedUriString = contentMetadata.get("exo_redir", (String) null);
        return redirectedUriString != null ? Uri.parse(redirectedUriString) : null;
    }

    public static long getContentLength(ContentMetadata contentMetadata) {
        // -1 is returned when no length is stored.
        return contentMetadata.get("exo_len", -1L);
    }
}
