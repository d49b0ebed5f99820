/*
 * Callback pair for reporting integer progress and for cancelling the work.
 */
package app.callback2;

public interface CancelableProgress {
    void onProgress(int progress);
    void cancel();
}
