/*
 * Static hooks for audio offload listener events; both bodies are empty, so neither the listener
 * nor the flag is touched.
 */
package app.player.listeners;

import com.google.android.exoplayer2.ExoPlayer;

public final class AudioOffloadListenerStubs {
    public static void dispatchSleepingForOffloadChanged(ExoPlayer.AudioOffloadListener listener, boolean z) {
    }

    public static void dispatchOffloadedPlaybackChanged(ExoPlayer.AudioOffloadListener listener, boolean z) {
    }
}
