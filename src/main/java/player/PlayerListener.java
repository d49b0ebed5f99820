/*
 * Callbacks AudioPlayer sends on prepare, start, error, pause, progress once per second, and
 * completion.
 */
package player;

import com.landavik.lanjingyu.audio.exception.AppException;

public interface PlayerListener {
    void onPrepared();

    void onStarted();

    void onError(AppException ex);

    void onPaused();

    void onProgress(long progress);

    void onCompleted();
}
