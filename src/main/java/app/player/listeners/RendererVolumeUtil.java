/*
 * Volume hook for a renderer; the body is empty, so neither value is applied and the declared
 * exception is never thrown.
 */
package app.player.listeners;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererVolumeUtil {
    public static void setRendererVolume(Renderer renderer, float vol, float vol2) throws ExoPlaybackException {
    }
}
