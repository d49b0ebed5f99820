/*
 * Static dispatch points for the older Player.EventListener callbacks, one per event, each taking
 * the listener first and that event's values after it. Every body is empty: the listener is never
 * called, no argument is read, nothing is returned and nothing is thrown, so a call has no effect
 * whatever it is given, a null listener included. No state is shared, so the methods may be called
 * in any order.
 */
package app.player.listeners;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

public final class LegacyPlayerListenerStubs {
    public static void dispatchTimelineChanged(Player.EventListener listener, Timeline timeline, int i) {
    }

    /**
     * Neither position snapshot is read, so old and new positions are never compared and the
     * reason code is dropped.
     */
    public static void dispatchPositionDiscontinuity(Player.EventListener listener, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
    }

    /**
     * The Player and the Events bundle are not queried, so no event flag is checked.
     */
    public static void dispatchEvents(Player.EventListener listener, Player player, Player.Events events) {
    }

    public static void dispatchTracksChanged(Player.EventListener listener, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    public static void dispatchIsPlayingChanged(Player.EventListener listener, boolean z) {
    }

    @Deprecated
    public static void dispatchSeekProcessed(Player.EventListener listener) {
    }

    /**
     * The raw List is never iterated, so its element type is not checked.
     */
    public static void dispatchCues(Player.EventListener listener, List list) {
    }

    public static void dispatchMediaItemTransition(Player.EventListener listener, @Nullable MediaItem mediaItem, int i) {
    }

    public static void dispatchShuffleModeEnabledChanged(Player.EventListener listener, boolean z) {
    }

    /**
     * The error goes nowhere: it is neither handed to the listener nor rethrown.
     */
    public static void dispatchPlayerError(Player.EventListener listener, ExoPlaybackException exoPlaybackException) {
    }

    @Deprecated
    public static void dispatchLoadingChanged(Player.EventListener listener, boolean z) {
    }

    public static void dispatchPlayWhenReadyChanged(Player.EventListener listener, boolean z, int i) {
    }

    public static void dispatchPlaybackStateChanged(Player.EventListener listener, int i) {
    }

    /**
     * Deprecated combined form of play-when-ready and playback state; both values are dropped.
     */
    @Deprecated
    public static void dispatchPlayerStateChanged(Player.EventListener listener, boolean z, int i) {
    }

    public static void dispatchAvailableCommandsChanged(Player.EventListener listener, Player.Commands commands) {
    }

    public static void dispatchIsLoadingChanged(Player.EventListener listener, boolean z) {
    }

    public static void dispatchPlaybackSuppressionReasonChanged(Player.EventListener listener, int i) {
    }

    public static void dispatchRepeatModeChanged(Player.EventListener listener, int i) {
    }

    /**
     * A null manifest object is allowed and is harmless, since nothing here reads it.
     */
    @Deprecated
    public static void dispatchTimelineChangedWithManifest(Player.EventListener listener, Timeline timeline, @Nullable Object object, int i) {
    }

    @Deprecated
    public static void dispatchPositionDiscontinuityByReason(Player.EventListener listener, int i) {
    }

    public static void dispatchMediaMetadataChanged(Player.EventListener listener, MediaMetadata mediaMetadata) {
    }

    public static void dispatchPlaybackParametersChanged(Player.EventListener listener, PlaybackParameters playbackParameters) {
    }
}
