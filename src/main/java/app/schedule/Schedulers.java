/*
 * Gives the main-thread RxJava scheduler: a HandlerScheduler on the main Looper, with async off.
 * The instance is built lazily in MainHolder, through the RxAndroidPlugins init hook, and main()
 * passes it through the override hook on every call.
 */
package app.schedule;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;

import io.reactivex.Scheduler;

public final class Schedulers {

    /**
     * Tests can swap the returned scheduler through RxAndroidPlugins.
     */
    public static Scheduler main() {
        return RxAndroidPlugins.onMainThreadScheduler(MAIN);
    }

    public static final Scheduler MAIN = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return MainHolder.INSTANCE;
        }
    });

    /**
     * Holder idiom: INSTANCE is built on first access to this class, which is when the init hook's
     * Callable runs.
     */
    public static final class MainHolder {
        public static final Scheduler INSTANCE =
            new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

}
