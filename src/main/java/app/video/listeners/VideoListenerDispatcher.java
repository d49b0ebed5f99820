/*
 * Static methods that take a VideoListener plus one callback's arguments and do nothing. Callers
 * get a shared empty default for each callback, including both video size-change overloads.
 */
package app.video.listeners;

import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoSize;

/** No-op default bodies for {@link VideoListener} callbacks. */
public final class VideoListenerDispatcher {
    public static void onRenderedFirstFrame(VideoListener videoListener) {
    }

    public static void onSurfaceSizeChanged(VideoListener videoListener, int i, int i2) {
    }

    @Deprecated
    public static void onVideoSizeChanged(VideoListener videoListener, int i, int i2, int i3, float f) {
    }

    public static void onVideoSizeChanged(VideoListener videoListener, VideoSize videoSize) {
    }
}
