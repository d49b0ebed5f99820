/*
 * Tracks initialization through a synchronized state field, a one-shot latch released by markReady
 * and a one-slot wait queue. awaitInit blocks for up to its timeout while the state is null,
 * NOT_INITIALIZED or INITIALIZING, and first offers the lock object to the queue, which pollWait
 * drains with a timeout in seconds.
 */
package app.lanlatia;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class InitState
{
    /**
     * Count of one, so the first markReady releases current and later waiters, and extra calls
     * change nothing.
     */
    public final CountDownLatch initLatch = new CountDownLatch(1);

    public final Object lock = new Object();

    public volatile InitStatus state = null;

    public final LinkedBlockingQueue waitQueue = new LinkedBlockingQueue(1);

    public Object pollWait(long timeout) throws InterruptedException
    {
        return waitQueue.poll(timeout, TimeUnit.SECONDS);
    }

    public synchronized InitStatus getState()
    {
        return state;
    }

    public void markReady()
    {
        initLatch.countDown();
    }

    public void awaitInit(String location, long timeout)
    {
        if (state == null || state == InitStatus.NOT_INITIALIZED || state == InitStatus.INITIALIZING)
        {
            // The queue holds one item, so while a marker is already queued this offer fails and
            // adds nothing.
            waitQueue.offer(lock);
            try
            {
                // A timeout returns just as a release does; only an interrupt reaches the log
                // below.
                initLatch.await(timeout, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException e)
            {
                if (Logger.enabled)
                {
                    Logger.warn("%s awaitInit timeout %d ms", location, timeout);
                }
            }
        }
    }

    public synchronized void setState(InitStatus status)
    {
        state = status;
    }

    public boolean isReady()
    {
        return state == InitStatus.SUCCEEDED;
    }

    public boolean isAvailable()
    {
        // ERROR counts too, so this is true after a failed init, unlike isReady.
        return state == InitStatus.ERROR || state == InitStatus.SUCCEEDED;
    }
}
