/*
 * Runs one cleanup pass for its LogCleaner on the calling thread. Any exception goes to
 * Logger.logException, so it never ends the thread.
 */
package app.log;

public final class LogFlushTask implements Runnable {

    public final LogCleaner cleaner;

    public LogFlushTask(LogCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public final void run() {
        try {
            LogCleaner.runCleanup(cleaner);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
