/*
 * Runs CancelableTasks on a ThreadPoolExecutor and maps each submitted task to its Future so it
 * can be cancelled later. addTask attaches the shared callback, then submits the task and records
 * it. The task's finish or cancel callback removes its entry. destroy cancels every recorded
 * future and shuts the executor down, and awaitTermination can then block until it stops.
 */
package app.map;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskPool {
    /**
     * This class never assigns the executor, so addTask does nothing until something else sets it.
     */
    public ThreadPoolExecutor executor;
    /**
     * Keys depend on CancelableTask's equals and hashCode, which is how duplicate submissions are
     * detected.
     */
    public ConcurrentHashMap<CancelableTask, Future<?>> futures = new ConcurrentHashMap<CancelableTask, Future<?>>();
    /**
     * Finished tasks are just dropped from the map. Cancelled tasks also have their Future
     * cancelled with interruption.
     */
    public CancelableTask.TaskCallback callback = new CancelableTask.TaskCallback() {
        @Override
        public final void onTaskFinished(CancelableTask task) {
            removeQueue(task, false);
        }

        @Override
        public final void onTaskCancelled(CancelableTask task) {
            removeQueue(task, true);
        }
    };

    public final synchronized void addQueue(CancelableTask task, Future<?> future) {
        try {
            // Putting the same task again replaces its earlier Future.
            futures.put(task, future);
        } catch (Throwable e) {
            ErrorLog.report(e, "TPool", "addQueue");
            e.printStackTrace();
        }
    }

    public final synchronized boolean containsTask(CancelableTask task) {
        try {
            return futures.containsKey(task);
        } catch (Throwable e) {
            ErrorLog.report(e, "TPool", "contain");
            e.printStackTrace();
        }
        // If the lookup fails, the task is reported as absent.
        return false;
    }

    public final void addTask(CancelableTask task) {
        if (containsTask(task)) {
            return;
        }
        if (executor == null || executor.isShutdown()) {
            return;
        }
        // The callback must be attached before submitting so the task can remove itself when it
        // completes.
        task.taskCallback = callback;

        try {
            // Submission and recording happen under the same lock that removeQueue takes. A fast
            // task's removal therefore waits until its entry exists.
            synchronized (this) {
                Future<?> future = executor.submit(task);
                // A Future that is already done is not recorded, because nothing would ever remove
                // it.
                if (future == null || future.isDone()) {
                    return;
                }
                addQueue(task, future);
            }
        } catch (RejectedExecutionException e) {
            ErrorLog.report(e, "TPool", "addTask");
        }
    }

    public final synchronized void removeQueue(CancelableTask task, boolean cancelFuture) {
        try {
            // remove returns null for an absent task, so a repeated removal does nothing.
            Future<?> future = futures.remove(task);
            if (cancelFuture && future != null) {
                future.cancel(true);
            }
        } catch (Throwable e) {
            ErrorLog.report(e, "TPool", "removeQueue");
            e.printStackTrace();
        }
    }

    public final void destroy() {
        try {
            for (Map.Entry<CancelableTask, Future<?>> entry : futures.entrySet()) {
                CancelableTask task = entry.getKey();
                // A concurrent removal makes this lookup return null, and that task is skipped.
                // ConcurrentHashMap iteration does not throw while entries change.
                Future<?> future = futures.get(task);
                if (future != null) {
                    try {
                        future.cancel(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            futures.clear();
        } catch (Throwable e) {
            ErrorLog.report(e, "TPool", "destroy");
            e.printStackTrace();
        }
        if (this.executor != null) {
            // shutdown returns without waiting; use awaitTermination to block.
            this.executor.shutdown();
        }
    }

    public final Executor getExecutor() {
        return executor;
    }

    /**
     * An interrupt ends the wait early, and the exception is swallowed.
     */
    public final void awaitTermination(long timeout, TimeUnit unit) {
        try {
            if (this.executor != null) {
                this.executor.awaitTermination(timeout, unit);
            }
        } catch (InterruptedException e) {
        }
    }
}
