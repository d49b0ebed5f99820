/*
 * Collects app usage events and hands them to an EventDispatcher that runs on its own
 * HandlerThread looper. The constructor builds the dispatcher and a polling thread around
 * PollingTask, then calls startWorker, which starts that thread and registers a UsageTimeTracker
 * for activity lifecycle callbacks. The static accessors give those helpers the dispatcher, the
 * running flag and the one-slot queue. The send methods wrap a delay, a flush or a named duration
 * in an EventMessage and dispatch it.
 */
package app.lanlatia;

import android.app.Application;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;

public class AppEventClient
{
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public final Application application;

    public final EventDispatcher dispatcher;

    public volatile boolean running;

    public final LinkedBlockingQueue eventQueue;

    public final Thread thread;

    public AppEventClient(TaskManager manager)
    {
        // Capacity one, so at most one item is held, and offer fails while that slot is taken.
        eventQueue = new LinkedBlockingQueue(1);
        running = true;
        // The cast requires the context held by AppState to be the Application itself; any other
        // Context type throws ClassCastException here.
        application = (Application) AppState.getInstance().getContext();
        HandlerThread handlerThread = new HandlerThread("EventsHandler");
        handlerThread.start();
        dispatcher = new EventDispatcher(application, handlerThread.getLooper(), manager);
        thread = new Thread(new PollingTask(this));
        thread.setName("el");
        // Called last so the dispatcher and thread fields are already set when the worker thread
        // and the lifecycle tracker start using this object.
        startWorker();
    }

    public static EventDispatcher getDispatcher(AppEventClient client)
    {
        return client.dispatcher;
    }

    public static boolean isRunning(AppEventClient client)
    {
        return client.running;
    }

    public static LinkedBlockingQueue getEventQueue(AppEventClient client)
    {
        return client.eventQueue;
    }

    public final void registerLifecycleCallbacks()
    {
        lifecycleCallbacks = new UsageTimeTracker(this);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void sendDelayedEvent(long delay)
    {
        // Zero or negative delays are dropped without dispatching anything.
        if (delay >= 1L)
        {
            EventMessage message = EventMessage.delayed(delay);
            dispatcher.dispatch(message);
        }
    }

    public void sendFlushEvent()
    {
        EventMessage flushMessage = EventMessage.flush();
        flushMessage.setFlush(true);
        dispatcher.dispatch(flushMessage);
    }

    public void sendNamedEvent(String name, long duration)
    {
        // Null or empty names are ignored.
        if (!TextUtils.isEmpty(name))
        {
            EventMessage message = EventMessage.named(name, duration);
            dispatcher.dispatch(message);
        }
    }

    public final void startWorker()
    {
        running = true;
        // A Thread can be started only once, so a second startWorker call throws
        // IllegalThreadStateException here.
        thread.start();
        registerLifecycleCallbacks();
    }
}
