/*
 * Keeps one lazily created shared runner around a task executor that a library factory builds
 * under the name "AMapThreadUtil". Callers hand tasks to it with submit, and cancelQuietly cancels
 * a task without letting errors escape. destroy shuts the executor down and clears the singleton,
 * so the next getInstance call builds a fresh runner.
 */
package app.map;

public class AsyncTaskRunner {
    public static volatile AsyncTaskRunner INSTANCE;
    public com.amap.api.col._3sl.Ou3007o88O0_2 executor = null;

    public AsyncTaskRunner() {
        this.executor = com.amap.api.col._3sl.Ou3007u3007u3007o_2.〇Ooo("AMapThreadUtil");
    }

    public static AsyncTaskRunner getInstance() {
        // Double-checked locking: because INSTANCE is volatile, the unlocked first read sees only
        // a fully constructed runner.
        if (AsyncTaskRunner.INSTANCE == null) {
            synchronized (AsyncTaskRunner.class) {
                if (AsyncTaskRunner.INSTANCE == null) {
                    AsyncTaskRunner.INSTANCE = new AsyncTaskRunner();
                }
            }
        }
        return AsyncTaskRunner.INSTANCE;
    }

    /**
     * The fields are cleared on both paths: after a normal shutdown with an early return, or after
     * printing a Throwable the shutdown call raised.
     */
    public static void destroy() {
        if (AsyncTaskRunner.INSTANCE != null) {
            try {
                if (AsyncTaskRunner.INSTANCE.executor != null) {
                    AsyncTaskRunner.INSTANCE.executor.〇O();
                }

                AsyncTaskRunner.INSTANCE.executor = null;
                AsyncTaskRunner.INSTANCE = null;
                return;
            } catch (Throwable e) {
                e.printStackTrace();
            }

            AsyncTaskRunner.INSTANCE.executor = null;
            AsyncTaskRunner.INSTANCE = null;
        }
    }

    /**
     * A null task is ignored, and anything cancelTask throws is printed rather than rethrown.
     */
    public static void cancelQuietly(CancelableTask task) {
        if (task != null) {
            try {
                task.cancelTask();
                return;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public final void submit(CancelableTask task) {
        try {
            // After destroy has nulled executor, this throws a NullPointerException that the catch
            // prints, so the task is dropped without running.
            this.executor.〇Ooo(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
