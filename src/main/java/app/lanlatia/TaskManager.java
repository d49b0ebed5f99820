/*
 * Builds and holds the app-wide services from the application context: an asynchronously loaded
 * config, the stores, an event bus, a main-thread Handler and two thread pools. The config Future
 * is wrapped before StorageManager is created so storage receives the holder.
 */
package app.lanlatia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    public final PrefsStore prefs;
    public final SettingsStore settings;
    public final Handler mainHandler;
    public final InitState cache;
    public final ConfigHolder config;
    public final StorageManager storage;
    public final TaskResult callbacks;
    public final ThreadPoolExecutor ioExecutor;
    public final ThreadPoolExecutor taskExecutor;
    public final EventBus eventBus;

    public TaskManager(Context context) {
        this.cache = new InitState();
        this.callbacks = new TaskResult();
        ConfigLoader configLoader = new ConfigLoader();
        Future future = configLoader.load(context.getApplicationContext(), "FM_config", null);
        this.config = new ConfigHolder(future);
        // this escapes here while storage, settings, prefs, mainHandler and both executors are
        // still unassigned, so EventBus.create sees them as null.
        this.eventBus = EventBus.create(this);
        this.storage = StorageManager.create(context.getApplicationContext(), this.config);
        this.settings = SettingsStore.create(context.getApplicationContext());
        this.prefs = PrefsStore.create(context.getApplicationContext());
        this.mainHandler = new Handler(Looper.getMainLooper());
        // One worker and 10 queued tasks: with the worker busy and the queue full, the next
        // submission goes to RejectHandler; the idle worker exits after 10 seconds because of
        // allowCoreThreadTimeOut.
        this.ioExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(10), new ManagerThreadFactory(this), new RejectHandler(this));
        this.ioExecutor.allowCoreThreadTimeOut(true);
        // Threads beyond the 5 core ones start only once the 30-slot queue is full, so with none
        // finishing 40 tasks are held at once and the 41st goes to DiscardHandler and is dropped.
        this.taskExecutor = new ThreadPoolExecutor(5, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(30), new NamedThreadFactory(this), new DiscardHandler(this));
        this.taskExecutor.allowCoreThreadTimeOut(true);
    }

    public EventBus getEventBus() {
        return this.eventBus;
    }

    public SettingsStore getSettings() {
        return this.settings;
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    public PrefsStore getPrefs() {
        return this.prefs;
    }

    public InitState getCache() {
        return this.cache;
    }

    public ConfigHolder getConfig() {
        return this.config;
    }

    public StorageManager getStorage() {
        return this.storage;
    }

    public TaskResult getCallbacks() {
        return this.callbacks;
    }

    public ThreadPoolExecutor getIoExecutor() {
        return this.ioExecutor;
    }

    public ThreadPoolExecutor getTaskExecutor() {
        return this.taskExecutor;
    }
}
