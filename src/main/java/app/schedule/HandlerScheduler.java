/*
 * RxJava Scheduler that runs tasks on the thread of an Android Handler. Each task is wrapped in a
 * HandlerRunnable, which is both the Message callback and the Disposable given back, so disposing
 * it removes the pending message. Errors thrown by tasks go to RxJavaPlugins.onError. A Worker
 * tags its messages with itself as the token, so one dispose call removes everything it scheduled.
 * When async is set, messages are marked asynchronous so synchronization barriers do not hold
 * them.
 */
package app.schedule;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public final class HandlerScheduler extends Scheduler {

    /**
     * Messages are posted through this Handler; its Looper's thread runs them.
     */
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    /**
     * Message.setAsynchronous needs API 22; the lint check is suppressed, so async should be true
     * only where that call exists.
     */
    @SuppressLint("NewApi")
    @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null)
            throw new NullPointerException("run == null");
        if (unit == null)
            throw new NullPointerException("unit == null");

        // Plugin hooks may wrap the task before it is posted.
        run = RxJavaPlugins.onSchedule(run);
        HandlerRunnable runnable = new HandlerRunnable(handler, run);
        // The runnable is set as the Message callback, so the Handler runs it directly rather than
        // passing it to handleMessage.
        Message message = Message.obtain(handler, runnable);

        if (async) {
            message.setAsynchronous(true);
        }
        // A zero or negative delay runs the task as soon as the queue reaches it.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return runnable;
    }

    @Override public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    /**
     * Tracks its tasks through the Message token rather than a list.
     */
    public static final class HandlerWorker extends Scheduler.Worker {

        public final Handler handler;
        public final boolean async;

        /**
         * Volatile so a dispose on one thread is seen by schedule on another.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override public void dispose() {
            disposed = true;
            // Removes every queued message whose token is this worker, which is every task it
            // scheduled and that has not yet run.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @SuppressLint("NewApi")
        @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null)
                throw new NullPointerException("run == null");
            if (unit == null)
                throw new NullPointerException("unit == null");

            // After dispose, new tasks are never posted; an already disposed handle is returned.
            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);
            HandlerRunnable scheduled = new HandlerRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(delay));
            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                // Undoes the post that raced with dispose, so no task is left queued for a
                // disposed worker.
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }
            return scheduled;
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * run does not check disposed; cancelling works only by taking the message off the queue.
     */
    public static final class HandlerRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed;

        public HandlerRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override public void dispose() {
            // Once the task has started or finished, this removes nothing and only sets the flag.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override public void run() {
            // A Throwable from the task is passed to RxJavaPlugins.onError instead of
            // escaping onto the handler's thread.
            try {
                runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }
}
