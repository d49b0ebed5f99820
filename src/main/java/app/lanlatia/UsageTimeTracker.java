/*
 * Measures foreground time: lastResumeTime starts at construction and is reset on each return to
 * the foreground, and an idle timeout sends the whole seconds since then to the AppEventClient.
 */
package app.lanlatia;

public class UsageTimeTracker extends ActivityIdleTimer {
    public final AppEventClient callback;
    public long lastResumeTime = System.currentTimeMillis();

    public UsageTimeTracker(AppEventClient callback) {
        this.callback = callback;
    }

    @Override
    public void recordResume(long resumedTime) {
        lastResumeTime = resumedTime;
    }

    @Override
    public void onIdleTimeout(long idleTime) {
        long startTime = lastResumeTime;
        // Integer division truncates, so a resume at 1000 ms and a timeout at 6500 ms give 5
        // seconds.
        long delta = (idleTime - startTime) / 1000;
        callback.sendDelayedEvent(delta);
    }
}
