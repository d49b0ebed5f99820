/*
 * Static methods that take a VideoRendererEventListener plus the arguments of one renderer
 * callback, and each has an empty body. A caller can route a callback here when it needs no
 * handling for decoder setup and release, enable and disable, dropped frames, format changes, size
 * changes or the first rendered frame. No method reads its arguments, keeps state or calls
 * another.
 */
package app.video.listeners;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

/** No-op default bodies for {@link VideoRendererEventListener} callbacks. */
public final class VideoRendererEventDispatcher {
    public static void onDroppedFrames(VideoRendererEventListener videoRendererEventListener, int i, long j) {
    }

    public static void onVideoCodecError(VideoRendererEventListener videoRendererEventListener, Exception exc) {
    }

    public static void onVideoDecoderInitialized(VideoRendererEventListener videoRendererEventListener, String str, long j, long j2) {
    }

    public static void onVideoDecoderReleased(VideoRendererEventListener videoRendererEventListener, String str) {
    }

    public static void onVideoDisabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onVideoEnabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onVideoFrameProcessingOffset(VideoRendererEventListener videoRendererEventListener, long j, int i) {
    }

    /**
     * Older two-argument form of the input-format change. It does not forward to the
     * three-argument overload below, so neither body runs the other.
     */
    @Deprecated
    public static void onVideoInputFormatChanged(VideoRendererEventListener videoRendererEventListener, Format format) {
    }

    public static void onVideoSizeChanged(VideoRendererEventListener videoRendererEventListener, VideoSize videoSize) {
    }

    /**
     * The reuse evaluation may be null, and this body ignores it along with the format.
     */
    public static void onVideoInputFormatChanged(VideoRendererEventListener videoRendererEventListener, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    /**
     * Receives the render output object and a long value, both ignored like every other argument
     * here.
     */
    public static void onRenderedFirstFrame(VideoRendererEventListener videoRendererEventListener, Object obj, long j) {
    }
}
