/*
 * Callbacks that AudioRecorder makes in a fixed order: onRecordStarted after a successful start
 * and onRecordProgress each second. A stop then gives onTranscribing when kept, one of
 * onRecordFinished, onError or onStopped, and last onRecordStopped.
 */
package recorder;

import com.landavik.lanjingyu.audio.exception.AppException;

import java.io.File;

/**
 * Hears what AudioRecorder does, on the main thread. Only progress, finish, stop and errors must
 * be handled; the other steps are optional.
 */
public interface RecordListener {
    default void onRecordStarted(File file) {
    }

    /**
     * Whole seconds recorded so far, once a second.
     */
    void onRecordProgress(int seconds);

    /**
     * The recording is kept and being written out to the file.
     */
    default void onTranscribing(File file) {
    }

    /**
     * The file is complete and can be played or uploaded.
     */
    void onRecordFinished(File file);

    /**
     * The recording was thrown away.
     */
    default void onStopped() {
    }

    /**
     * Called after every stop, kept or not; the recorder is ready for reset().
     */
    void onRecordStopped();

    /**
     * Receives InvalidOutputFile or RecorderInitException from AudioRecorder.
     */
    void onError(AppException exception);
}
