/*
 * Runnable that reports an idle timeout to its ActivityIdleTimer when that timer is both resumed
 * and paused.
 */
package app.lanlatia;

public class FlushTask implements Runnable {
    public final ActivityIdleTimer writer;

    public FlushTask(ActivityIdleTimer writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        if (ActivityIdleTimer.isResumed(writer) && ActivityIdleTimer.isPaused(writer)) {
            // Cleared first so a later run does not fire again until resumed is set.
            ActivityIdleTimer.setResumed(writer, false);
            this.writer.onIdleTimeout(System.currentTimeMillis());
        }
    }
}
