/*
 * Owns at most one MediaPlayer at a time. playDelayed schedules play on the main handler; play
 * prepares the clip asynchronously and, once prepared, starts it and a half-second progress tick.
 * stop tears down the pending start, the tick and the player together. The current listener
 * receives start, progress and stop for the clip. After a clip completes, the state set by
 * setPlayingState can chain playback through later unread incoming voice messages in the adapter's
 * list, and each incoming clip played is marked read locally and in the IM SDK's store.
 */
package presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The chat screen's helper for its messages: it plays voice messages, one at a time, and tells
 * the bubble that plays through a ProgressListener.
 */
public class MessageCallback {

    /**
     * A voice clip being played.
     */
    public interface Playable {
        long getDuration();
    }

    public interface ProgressListener {
        void onProgress(Playable audio, long position);

        void onStart(Playable audio);

        void onStop(Playable audio);
    }

    private final ChatMessageActivity activity;
    /**
     * All scheduling runs on the main looper, and the player is created there, so the player
     * fields are touched from one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held as one instance so removeCallbacks cancels exactly the posted tick.
     */
    private final Runnable progressTick = this::reportProgress;
    /**
     * The start that is scheduled but has not run yet, kept so stop can cancel it.
     */
    private Runnable pendingPlay;
    private MediaPlayer player;
    private IMMessage playingMessage;
    private Playable playingAudio;
    private ProgressListener progressListener;
    private boolean playNext;
    private ChatMessageAdapter adapter;
    private IMMessage lastMessage;

    public MessageCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * A message menu stops the voice message that is playing.
     */
    public void onMenuOpen() {
        stop();
    }

    public IMMessage getPlayingMessage() {
        return playingMessage;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Plays the message's voice clip after delayMs. A tap on the message that is playing stops
     * it instead.
     */
    public void playDelayed(long delayMs, IMMessage message, ProgressListener listener) {
        // Sameness is checked before stop clears playingMessage; a second tap on the playing
        // message therefore only stops it.
        boolean same = playingMessage != null && playingMessage.isTheSame(message);
        stop();
        if (same) {
            return;
        }
        // The listener is replaced only after stop, so onStop still reaches the previous bubble's
        // listener.
        progressListener = listener;
        pendingPlay = () -> play(message);
        handler.postDelayed(pendingPlay, delayMs);
    }

    /**
     * With playNext, the unread voice messages received after message are played one after
     * another once it ends.
     */
    public void setPlayingState(boolean playNext, ChatMessageAdapter adapter, IMMessage message) {
        this.playNext = playNext;
        this.adapter = adapter;
        this.lastMessage = message;
    }

    private void play(IMMessage message) {
        pendingPlay = null;
        // The delay may outlive the screen; a finishing activity or a non-voice message plays
        // nothing.
        if (activity.isFinishing() || !(message.getAttachment() instanceof AudioAttachment)) {
            return;
        }
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        String source = attachment.getPath();
        // A missing local file falls back to the download URL, which MediaPlayer streams.
        if (TextUtils.isEmpty(source) || !new File(source).exists()) {
            source = attachment.getUrl();
        }
        if (TextUtils.isEmpty(source)) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(source);
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            return;
        }
        // State is set before prepareAsync, so a stop during preparation finds and releases this
        // player.
        player = mediaPlayer;
        playingMessage = message;
        // The duration is read from the attachment each time a listener asks.
        playingAudio = attachment::getDuration;
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (progressListener != null) {
                progressListener.onStart(playingAudio);
            }
            // The first tick runs right after start; each tick then schedules the next.
            handler.post(progressTick);
        });
        mediaPlayer.setOnCompletionListener(mp -> onCompleted(message));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so the completion listener is not called
            // as well.
            stop();
            return true;
        });
        mediaPlayer.prepareAsync();
        // Marked read as soon as playback is requested, before preparation finishes and even if it
        // later fails.
        if (message.getDirect() == MsgDirectionEnum.In && message.getStatus() != MsgStatusEnum.read) {
            message.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        }
    }

    private void reportProgress() {
        // A tick left over after stop ends here and is not rescheduled.
        if (player == null) {
            return;
        }
        if (progressListener != null) {
            progressListener.onProgress(playingAudio, player.getCurrentPosition());
        }
        // Reports every 500 ms, e.g. a 3-second clip gives about six progress calls.
        handler.postDelayed(progressTick, 500);
    }

    private void onCompleted(IMMessage message) {
        // stop notifies the finished clip's listener before the next clip starts.
        stop();
        if (!playNext || adapter == null) {
            return;
        }
        // Searches after the last chained message, so a chain keeps moving forward.
        IMMessage next = nextUnreadAudio(lastMessage != null ? lastMessage : message);
        if (next == null) {
            // The chain ends when no later unread voice message remains.
            playNext = false;
            return;
        }
        lastMessage = next;
        // The next bubble picks up the progress when it is bound again.
        progressListener = null;
        // play marks next as read, so the following search skips it.
        play(next);
        adapter.notifyDataSetChanged();
    }

    private IMMessage nextUnreadAudio(IMMessage after) {
        List<IMMessage> messages = adapter.getData();
        boolean found = false;
        for (IMMessage m : messages) {
            // Only incoming, unread voice messages after the anchor qualify; the anchor itself is
            // skipped because found is set after the test.
            if (found && m.getMsgType() == MsgTypeEnum.audio && m.getDirect() == MsgDirectionEnum.In
                    && m.getStatus() != MsgStatusEnum.read) {
                return m;
            }
            if (m.isTheSame(after)) {
                found = true;
            }
        }
        // Also null when the anchor is no longer in the list.
        return null;
    }

    private void stop() {
        if (pendingPlay != null) {
            handler.removeCallbacks(pendingPlay);
            pendingPlay = null;
        }
        handler.removeCallbacks(progressTick);
        if (player == null) {
            return;
        }
        // Fields are cleared before stopping and releasing, so the state reads idle even if a
        // listener calls back in.
        MediaPlayer mediaPlayer = player;
        Playable audio = playingAudio;
        player = null;
        playingMessage = null;
        playingAudio = null;
        try {
            // stop throws on a player that is still preparing; release runs either way.
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // Not started yet.
        }
        mediaPlayer.release();
        // onStop receives the clip that just ended, captured before the fields were cleared.
        if (progressListener != null) {
            progressListener.onStop(audio);
        }
    }
}
