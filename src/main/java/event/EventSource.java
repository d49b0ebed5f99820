/*
 * Holds a listener list and broadcasts each posted value to it, moving to the main thread when
 * post is called from another thread.
 */
package event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One channel of UserInfoEventHub. post hands the value to every registered listener on the main
 * thread, since listeners update views.
 */
public class EventSource<T> {

    /**
     * A listener of a channel. The default ignores the value; UserInfoChangeListener is the form
     * callers implement.
     */
    public interface Listener<T> {
        default void onChanged(T value) {
        }
    }

    /**
     * Copy-on-write, so a listener may register or unregister during delivery without breaking the
     * loop.
     */
    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();

    public void register(Listener<T> listener) {
        // Null and duplicate registrations are ignored, so each listener runs once per post.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener<T> listener) {
        listeners.remove(listener);
    }

    public void post(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(value);
        } else {
            // Off the main thread delivery is queued, so post returns before any listener runs.
            new Handler(Looper.getMainLooper()).post(() -> deliver(value));
        }
    }

    private void deliver(T value) {
        for (Listener<T> listener : listeners) {
            listener.onChanged(value);
        }
    }
}
