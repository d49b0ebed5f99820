/*
 * Wraps a single MediaRecorder so that one screen at a time can record the microphone to AAC in an
 * MPEG-4 file. A once-a-second tick on the main looper reports progress and ends the recording at
 * the limit. start sets up the recorder and schedules the tick, and onTick reschedules itself
 * until stop or the limit. stop or reset cancels the tick and releases the recorder. recording,
 * file and mediaRecorder are shared by these calls without any locking, so calls are expected on
 * the main thread, where the tick also runs.
 */
package recorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.landavik.lanjingyu.audio.exception.AppException;
import com.landavik.lanjingyu.audio.exception.InvalidOutputFile;
import com.landavik.lanjingyu.audio.exception.RecorderInitException;

import java.io.File;

/**
 * Records the microphone to an AAC file (.m4a). One shared recorder with one listener, the
 * screen shown last; the listener is called on the main thread.
 */
public class AudioRecorder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks(tick) cancels exactly what postDelayed(tick)
     * queued.
     */
    private final Runnable tick = this::onTick;
    private MediaRecorder mediaRecorder;
    private RecordListener listener;
    private File file;
    private boolean recording;
    /**
     * Whole seconds counted by onTick since the last start; compared with maxSeconds to end the
     * recording.
     */
    private int seconds;
    private int maxSeconds;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final AudioRecorder INSTANCE = new AudioRecorder();
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts recording into file. Once maxSeconds are reached the recording is stopped and kept.
     */
    public void start(File file, int maxSeconds) {
        // A second start while recording is ignored, so the running file and tick are never
        // replaced.
        if (recording) {
            return;
        }
        if (file == null) {
            notifyError(new InvalidOutputFile());
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        // Any failure in setup, prepare or start releases the half-built recorder and reports
        // RecorderInitException; the fields are left as they were, so recording stays false.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            notifyError(new RecorderInitException());
            return;
        }
        // State is committed only after start succeeded; seconds goes back to 0 so a new take
        // counts from scratch.
        mediaRecorder = recorder;
        this.file = file;
        this.maxSeconds = maxSeconds;
        seconds = 0;
        recording = true;
        if (listener != null) {
            listener.onRecordStarted(file);
        }
        // The first tick comes a second from now; with maxSeconds 3 the ticks report 1, 2 and 3,
        // and the third stops and keeps the file.
        handler.postDelayed(tick, 1000);
    }

    /**
     * Ends the recording. keep writes the file out and reports it finished; otherwise the file
     * is deleted.
     */
    public void stop(boolean keep) {
        if (!recording) {
            return;
        }
        // Cleared first, so a tick already queued returns without counting, and a stop called
        // again from a listener returns at once.
        recording = false;
        handler.removeCallbacks(tick);
        File out = file;
        if (keep && listener != null) {
            // Called before the recorder is stopped, so the listener hears about a kept recording
            // even when it later turns out to be empty.
            listener.onTranscribing(out);
        }
        boolean written;
        try {
            mediaRecorder.stop();
            written = true;
        } catch (RuntimeException e) {
            // Stopped before any audio arrived: the file holds nothing playable.
            written = false;
        }
        // Released whether or not stop succeeded; afterwards start may build a new recorder.
        mediaRecorder.release();
        mediaRecorder = null;
        if (keep && written) {
            if (listener != null) {
                listener.onRecordFinished(out);
            }
        } else {
            // A discarded or empty recording deletes its file; keep with nothing written is
            // reported as InvalidOutputFile rather than as a finish.
            if (out != null) {
                out.delete();
            }
            if (keep) {
                notifyError(new InvalidOutputFile());
            } else if (listener != null) {
                listener.onStopped();
            }
        }
        // Always the last callback of a stop, after finished, error or stopped.
        if (listener != null) {
            listener.onRecordStopped();
        }
    }

    /**
     * Makes the recorder ready for the next start; a recording still running is thrown away.
     */
    public void reset() {
        // Unlike stop, no listener is called and the file stays on disk; only the recorder and the
        // counters are cleared.
        handler.removeCallbacks(tick);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // Nothing was recorded.
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recording = false;
        seconds = 0;
        file = null;
    }

    private void onTick() {
        if (!recording) {
            return;
        }
        seconds++;
        if (listener != null) {
            listener.onRecordProgress(seconds);
        }
        // recording is tested again because onRecordProgress may have called stop. At the limit
        // stop(true) keeps the file; otherwise the next tick is queued. A maxSeconds of 0 or less
        // ends the recording after the first tick.
        if (recording && seconds >= maxSeconds) {
            stop(true);
        } else if (recording) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void notifyError(AppException exception) {
        if (listener != null) {
            listener.onError(exception);
        }
    }
}
