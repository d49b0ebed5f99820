/*
 * Static dispatch points for the Player.Listener callbacks, one per event, covering playback
 * state, tracks, media items, audio, device and video changes. Each takes the listener first and
 * the event values after it. Every body is empty, so no listener method runs and no argument is
 * read or checked; a null, zero or out-of-range value has the same lack of effect as any other.
 * Nothing is shared between the methods, so calls need no particular order.
 */
package app.player.listeners;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerListenerStubs {
  /**
   * The untyped cue list is not iterated, so an empty or null list behaves like any other.
   */
  public static void dispatchCues(Player.Listener listener, List cues) {
  }

  public static void dispatchAvailableCommandsChanged(
      Player.Listener listener, Player.Commands availableCommands) {
  }

  public static void dispatchMediaItemTransition(
      Player.Listener listener, @Nullable MediaItem mediaItem, int reason) {
  }

  public static void dispatchPlaybackStateChanged(Player.Listener listener, int state) {
  }

  public static void dispatchAudioAttributesChanged(
      Player.Listener listener, AudioAttributes audioAttributes) {
  }

  public static void dispatchVolumeChanged(Player.Listener listener, float volume) {
  }

  /**
   * Track groups and selections are not matched against each other; both arrays are ignored.
   */
  public static void dispatchTracksChanged(
      Player.Listener listener,
      TrackGroupArray trackGroups,
      TrackSelectionArray trackSelections) {
  }

  public static void dispatchIsPlayingChanged(Player.Listener listener, boolean isPlaying) {
  }

  public static void dispatchTimelineChanged(Player.Listener listener, Timeline timeline, int reason) {
  }

  public static void dispatchCueGroups(Player.Listener listener, List cueGroups) {
  }

  public static void dispatchRepeatModeChanged(Player.Listener listener, int repeatMode) {
  }

  public static void dispatchShuffleModeEnabledChanged(Player.Listener listener, boolean shuffleModeEnabled) {
  }

  public static void dispatchIsLoadingChanged(Player.Listener listener, boolean isLoading) {
  }

  public static void dispatchMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
  }

  public static void dispatchDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
  }

  /**
   * Neither the volume nor the mute flag is read, so no range check is made on the volume.
   */
  public static void dispatchDeviceVolumeChanged(Player.Listener listener, int volume, boolean muted) {
  }

  public static void dispatchVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
  }

  public static void dispatchAudioSessionIdChanged(Player.Listener listener, int audioSessionId) {
  }

  /**
   * Width and height are not validated; zero or negative sizes pass through unnoticed.
   */
  public static void dispatchSurfaceSizeChanged(Player.Listener listener, int width, int height) {
  }

  public static void dispatchPositionDiscontinuity(
      Player.Listener listener,
      Player.PositionInfo oldPositionInfo,
      Player.PositionInfo newPositionInfo,
      int reason) {
  }

  /**
   * Takes no event value; the call returns at once without touching the listener.
   */
  public static void dispatchSeekProcessed(Player.Listener listener) {
  }

  public static void dispatchPlayWhenReadyChanged(Player.Listener listener, boolean b, int i) {
  }

  public static void dispatchStaticMetadataChanged(Player.Listener listener, Metadata metadata) {

  }

  /**
   * The playback error is neither delivered to the listener nor rethrown.
   */
  public static void dispatchPlayerError(Player.Listener listener, ExoPlaybackException exoPlaybackException) {

  }

  public static void dispatchPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {

  }

  /**
   * The Events bundle is not inspected, so listeners never learn which events occurred together.
   */
  public static void dispatchEvents(Player.Listener listener, Player player, Player.Events events) {

  }

  public static void dispatchPlaybackSuppressionReasonChanged(Player.Listener listener, int i) {
  }

  public static void dispatchSkipSilenceEnabledChanged(Player.Listener listener, boolean b) {

  }
}
