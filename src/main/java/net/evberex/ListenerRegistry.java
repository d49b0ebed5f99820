/*
 * A process-wide list of RequestSender instances backed by a CopyOnWriteArrayList, so readers can
 * iterate while others add.
 */
package net.evberex;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {
    public static final CopyOnWriteArrayList<RequestSender> listeners = new CopyOnWriteArrayList<>();

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size-1; a count read beforehand
     * can already be stale.
     */
    public static RequestSender getListener(int index) {
        return listeners.get(index);
    }

    public static int getListenerCount() {
        return listeners.size();
    }

}
