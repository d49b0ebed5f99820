/*
 * Keeps one process-wide MediaPlayer, built when the class loads and rebuilt lazily by getPlayer
 * after release. isPrepared only tells release whether stop() must be called first. release frees
 * the player and nulls it, so the next getPlayer call creates a fresh one.
 */
package app.util;

import android.media.MediaPlayer;

public class MediaPlayerHolder {

    public static boolean isPrepared;
    public static MediaPlayer player;

    static {
        getPlayer();
    }

    public static MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On error the shared player is reset to idle. Returning false makes
                    // MediaPlayer also call its completion listener.
                    MediaPlayerHolder.getPlayer().reset();
                    return false;
                }
            });
        }
        return player;
    }

    public static void release() {
        if (player != null) {
            // stop() is only valid once the player has been prepared, so it is skipped unless
            // isPrepared is set.
            if (isPrepared) {
                player.stop();
            }
            isPrepared = false;
            player.release();
            player = null;
        }
    }

}
