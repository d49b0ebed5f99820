/*
 * Tracks whether the app's activities are in the foreground and schedules a delayed task whenever
 * one pauses. A pause sets paused and posts a FlushTask for this timer 500 ms later on the main
 * thread. A resume cancels that task and clears paused. It calls recordResume only if resumed was
 * false, and in this code only setResumed sets it false. Subclasses supply recordResume and
 * onIdleTimeout.
 */
package app.lanlatia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class ActivityIdleTimer extends ActivityLifecycleBase {
    /**
     * The FlushTask still waiting on the handler, or null; it is kept so that a later pause or
     * resume can cancel it.
     */
    public Runnable pendingRunnable = null;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // 是否在foreground
    public volatile boolean resumed = false;
    // 是否处于idle
    public volatile boolean paused = true;

    public ActivityIdleTimer() {
        resumed = true;
        paused = false;
    }

    public static boolean setResumed(ActivityIdleTimer timer, boolean value) {
        timer.resumed = value;
        return value;
    }

    public static boolean isResumed(ActivityIdleTimer timer) {
        return timer.resumed;
    }

    public static boolean isPaused(ActivityIdleTimer timer) {
        return timer.paused;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        paused = true;
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        // The previous task is removed first, so at most one is pending; a resume within 500 ms
        // removes this one before it runs.
        handler.postDelayed(pendingRunnable = new FlushTask(this), 500);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // This is read before resumed is overwritten, so it is true only when setResumed(false)
        // has run since the last resume.
        boolean isBackToForeground = !resumed;
        resumed = true;
        paused = false;
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        if (isBackToForeground) {
            recordResume(System.currentTimeMillis());
        }
    }

    public abstract void recordResume(long resumedTime);

    public abstract void onIdleTimeout(long idleTime);
}
