package app.util;

import android.media.MediaPlayer;

public class MediaPlayerHolder {

    public static boolean isPrepared;
    public static MediaPlayer player;

    static {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    MediaPlayerHolder.getPlayer().reset();
                    return false;
                }
            });
        }
    }

    public static MediaPlayer getPlayer() {
        return player;
    }

    public static void release() {
        if (player != null) {
            isPrepared = false;
            player.stop();
            player.release();
            player = null;
        }
    }

}
