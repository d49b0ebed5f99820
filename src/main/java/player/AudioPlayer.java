/*
 * Singleton wrapper around one MediaPlayer for one data source at a time. setDataSource2 builds
 * the player, and play toggles between pausing and starting. A first start is prepared
 * asynchronously and begins in onPrepared; a resume starts directly at the paused position. While
 * playing, a timer posts the position through a Handler to the listener every second. stop keeps
 * the player for replay, and release drops the player, source and listener.
 */
package player;

import app.util.Logger;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.audio.exception.AppException;
import com.landavik.lanjingyu.audio.exception.PermissionDeniedException;
import com.landavik.lanjingyu.audio.exception.PlayerDataSourceException;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnPreparedListener {

    /**
     * Replaced by createPlayer and null after release.
     */
    private MediaPlayer mediaPlayer;

    // 播放监听
    private PlayerListener listener;
    /**
     * True only after onPrepared for the current player; play uses it to choose between
     * prepareAsync and a direct start.
     */
    private boolean prepared = false;
    private boolean paused = false;
    private Timer progressTimer;

    private long pausePosition = 0;
    /**
     * Where the next direct start resumes; pause sets it, and play clears it to 0 after each call
     * that does not pause.
     */
    private long seekPosition = 0;
    private String dataSource = null;

    private AudioPlayer() {
    }

    /**
     * Holder is loaded on the first call, so the instance is created lazily.
     */
    public static AudioPlayer getInstance() {
        return Holder.get();
    }

    private static class Holder {
        private static AudioPlayer INSTANCE = new AudioPlayer();

        static AudioPlayer get() {
            return INSTANCE;
        }
    }

    /**
     * Does nothing while no source is set. Each call releases the old player and resets prepared,
     * so the new one must be prepared again. A failure whose message contains "Permission denied"
     * is reported as PermissionDeniedException; any other failure is reported as a data source
     * error.
     */
    private void createPlayer() {
        if (dataSource != null) {
            try {
                prepared = false;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(dataSource);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                if (e.getMessage().contains("Permission denied")) {
                    notifyError(new PermissionDeniedException());
                } else {
                    notifyError(new PlayerDataSourceException());
                }
            }
        }
    }

    public void setListener(PlayerListener listener) {
        // A null listener is ignored, so only release clears the listener.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void play() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    paused = false;
                    // After an IllegalStateException the player is rebuilt and preparation is
                    // retried once; if that also fails, it is only rebuilt.
                    if (!prepared) {
                        try {
                            mediaPlayer.setOnPreparedListener(this);
                            mediaPlayer.prepareAsync();
                        } catch (IllegalStateException e) {
                            createPlayer();
                            mediaPlayer.setOnPreparedListener(this);
                            try {
                                mediaPlayer.prepareAsync();
                            } catch (IllegalStateException illegalStateException) {
                                createPlayer();

                            }
                        }
                    } else {
                        // Resume path: the player is already prepared, so it starts and seeks to
                        // the position saved by pause.
                        mediaPlayer.start();
                        mediaPlayer.seekTo((int) seekPosition);
                        notifyStarted();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stop();
                            }
                        });

                        // Ticks at once and then every 1000 ms; a tick is skipped when not playing
                        // or when the player throws.
                        progressTimer = new Timer();
                        progressTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                        int currentPosition = mediaPlayer.getCurrentPosition();
                                        Message message = Message.obtain();
                                        message.what = 10;
                                        message.obj = currentPosition;
                                        progressHandler.sendMessage(message);
                                    }
                                } catch (IllegalStateException e) {
                                    Logger.error("Player", "Player is not initialized!");
                                }
                            }
                        }, 0, 1000);
                    }
                    seekPosition = 0;
                }
            }
        } catch (IllegalStateException e) {
            Logger.error("Player", "Player is not initialized!");
        }
    }



    public void setDataSource2(String path) {
        // Rebuilds only when the path differs or there is no player, so repeating the current
        // source keeps its state.
        if (!(mediaPlayer != null && dataSource != null && dataSource.equals(path))) {
            dataSource = path;
            createPlayer();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 10 is the tag the progress tasks put on their messages; the Handler runs on the
            // looper of the thread that created it, not on the timer thread.
            if (msg.what == 10) {
                int i = (int) msg.obj;
                notifyProgress(i);
            }
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
        // If a different player finished preparing, it is stale and is released; the current one
        // is kept.
        if (mediaPlayer != mp) {
            mp.release();
            return;
        }

        // A first start seeks to pausePosition.
        notifyPrepared();
        prepared = true;

        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.seekTo((int) pausePosition);
            notifyStarted();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
        }
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        Message message = Message.obtain();
                        message.what = 10;
                        message.obj = currentPosition;
                        progressHandler.sendMessage(message);
                    }
                } catch (IllegalStateException e) {
                    Logger.error("Player", "Player is not initialized!");
                }
            }
        }, 0, 1000);
    }

    /**
     * The timer is always cancelled; position is saved and onPaused sent only if playback was
     * actually running.
     */
    public void pause() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            notifyPaused();
            pausePosition = mediaPlayer.getCurrentPosition();
            paused = true;
            seekPosition = pausePosition;
        }
    }


    public boolean isPlaying2() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            Logger.error("Player", "Player is not initialized!");
        }
        return false;
    }

    public void stop() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }

        if (mediaPlayer != null) {
            // A stopped player needs prepareAsync before it can play again, which is why prepared
            // is cleared below.
            if (prepared) {
                mediaPlayer.stop();
            } else {
                // A player still preparing would start once ready; without the listener it does not.
                mediaPlayer.setOnPreparedListener(null);
            }
            mediaPlayer.setOnCompletionListener(null);
            prepared = false;
            // Sent on every stop, whether by completion or by a caller.
            notifyCompleted();
            pausePosition = mediaPlayer.getCurrentPosition();
            pausePosition = 0;
        }
        paused = false;
        seekPosition = 0;
    }

    /**
     * Afterwards setDataSource2 and setListener must be called again before play can work.
     */
    public void release() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        paused = false;
        dataSource = null;

        listener = null;
    }

    /**
     * Each notify helper does nothing when no listener is set.
     */
    private void notifyPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    private void notifyStarted() {
        if (listener != null) {
            listener.onStarted();
        }
    }

    private void notifyError(AppException ex) {
        if (listener != null) {
            listener.onError(ex);
        }
    }

    private void notifyPaused() {
        if (listener != null) {
            listener.onPaused();
        }
    }

    private void notifyProgress(long progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    private void notifyCompleted() {
        if (listener != null) {
            listener.onCompleted();
        }
    }
}
