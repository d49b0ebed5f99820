/*
 * Tracks resources in use by key through weak references, so a resource that is dropped without
 * being deactivated is still noticed once it is garbage collected. A background task loops on the
 * reference queue. For each collected reference it removes the map entry. If that reference kept
 * an inner resource, the task wraps the resource in a new EngineResource and reports it to the
 * resource listener as released. The map is guarded by this instance's monitor. shutdown and
 * listener are volatile because the cleanup thread reads them. setResourceListener must be called
 * before any cacheable reference is cleaned up, because cleanupActiveReference calls the listener
 * directly.
 */
package engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

/**
 * Class to hold reference to used resources
 */
public final class ActiveResources {

    @VisibleForTesting
    public final Map<Key, ResourceWeakRef> activeResources = new HashMap<>();
    /**
     * The garbage collector enqueues collected ResourceWeakRefs here, and cleanReferenceQueue
     * drains the queue.
     */
    public final ReferenceQueue<EngineResource<?>> referenceQueue = new ReferenceQueue<>();

    public EngineResource.ResourceListener resourceListener;
    /**
     * Decides whether each ResourceWeakRef keeps a strong hold on the inner resource, so that the
     * resource can survive collection of its wrapper.
     */
    public final boolean cacheEnabled;

    /**
     * Checked before each blocking wait. The loop ends after a remove call returns or is
     * interrupted while this is true.
     */
    public volatile boolean shutdown;
    public final Executor executor;
    @Nullable
    public volatile CleanupListener listener;

    @VisibleForTesting
    public interface CleanupListener {
        void onCleared();
    }

    /**
     * Runs cleanup on a single thread named "glide-active-resources".
     */
    public ActiveResources(boolean cacheEnabled) {
        this(
                cacheEnabled,
                Executors.newSingleThreadExecutor(
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(@NonNull final Runnable runnable) {
                                return new Thread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // Background priority keeps the blocking cleanup
                                                // loop from competing with foreground work.
                                                android.os.Process.setThreadPriority(
                                                        android.os.Process.THREAD_PRIORITY_BACKGROUND);
                                                runnable.run();
                                            }
                                        }, "glide-active-resources");
                            }
                        }));
    }

    @VisibleForTesting
    public ActiveResources(boolean cacheEnabled,Executor executor) {
        this.cacheEnabled = cacheEnabled;
        this.executor = executor;

        // Starts the cleanup loop immediately. The loop holds the executor's thread until shutdown
        // is true, so other work given to that executor waits.
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        cleanReferenceQueue();
                    }
                });
    }

    /**
     * Replacing an entry for the same key releases the old reference. A cleared reference is not
     * enqueued, so the old wrapper is never reported as released.
     */
    public synchronized void activate(Key key, EngineResource<?> resource) {
        ResourceWeakRef toPut =
                new ResourceWeakRef(
                        key, resource, referenceQueue, cacheEnabled);
        ResourceWeakRef removed = activeResources.put(key, toPut);
        if (removed != null) {
            removed.release();
        }
    }

    /**
     * Releasing clears the reference, so a resource deactivated here does not pass through the
     * queue-driven cleanup.
     */
    public synchronized void deactivate(Key key) {
        ResourceWeakRef removed = activeResources.remove(key);
        if (removed != null) {
            removed.release();
        }
    }

    @Nullable
    public synchronized EngineResource<?> get(Key key) {
        ResourceWeakRef activeRef = activeResources.get(key);
        if (activeRef == null) {
            return null;
        }
        // The referent can be collected before the queue thread handles it. In that case cleanup
        // runs here right away and null is returned.
        EngineResource<?> active = activeRef.get();
        if (active == null) {
            cleanupActiveReference(activeRef);
        }
        return active;
    }

    public void setResourceListener(EngineResource.ResourceListener listener) {
        // The assignment happens while holding the listener's monitor first and then this
        // instance's. A null listener throws NullPointerException at the synchronized statement.
        synchronized (listener) {
            synchronized (this) {
                this.resourceListener = listener;
            }
        }
    }

    public void cleanReferenceQueue() {
        while (!shutdown) {
            try {
                // remove() blocks until the collector enqueues a reference. Every entry is a
                // ResourceWeakRef built in activate.
                ResourceWeakRef ref = (ResourceWeakRef) referenceQueue.remove();
                cleanupActiveReference(ref);

                // This section for testing only.
                CleanupListener current = listener;
                if (current != null) {
                    current.onCleared();
                }
                // End for testing only.
            } catch (InterruptedException e) {
                // Restores the interrupt flag only when shutdown is set; otherwise the loop keeps running.
                if (shutdown) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Clean used reference
     */
    public void cleanupActiveReference(@NonNull ResourceWeakRef ref) {
        Resource<?> resource;
        synchronized (this) {
            // The entry is removed by key while the lock is held. A reference with no retained
            // resource stops here: it was not cacheable, retention was off, or it was released.
            activeResources.remove(ref.key);

            if (!ref.isCacheable || ref.resource == null) {
                return;
            }
            resource = ref.resource;
        }

        // The wrapper is built outside the lock and marked cacheable but not recyclable. It is
        // handed to the listener as released, so the inner resource is passed on instead of being
        // lost with its collected wrapper.
        EngineResource<?> newResource =
                new EngineResource<>(
                        resource, /*isCacheable=*/ true, /*isRecyclable=*/ false, ref.key, resourceListener);
        resourceListener.onResourceReleased(ref.key, newResource);
    }

    @VisibleForTesting
    public static final class ResourceWeakRef extends WeakReference<EngineResource<?>> {
        public final Key key;
        public final boolean isCacheable;
        @Nullable
        public Resource<?> resource;

        public ResourceWeakRef(
                @NonNull Key key,
                @NonNull EngineResource<?> referent,
                @NonNull ReferenceQueue<? super EngineResource<?>> queue,
                boolean isActiveResourceRetentionAllowed) {
            super(referent, queue);
            this.key = Preconditions.checkNotNull(key);
            // The inner resource is kept only when the referent is memory cacheable and retention
            // is allowed. checkNotNull makes a null inner resource fail at construction.
            this.resource =
                    referent.isMemoryCacheable() && isActiveResourceRetentionAllowed
                            ? Preconditions.checkNotNull(referent.getResource())
                            : null;
            isCacheable = referent.isMemoryCacheable();
        }

        /**
         * Drops the strong hold and clears the referent. A cleared reference is not enqueued by
         * the collector, so cleanReferenceQueue never sees it.
         */
        public void release() {
            resource = null;
            clear();
        }
    }
}
