/*
 * Reads an ID from the client's idProvider and offers it to the shared queue paired with the key
 * "aI", so a reader can tell it apart from other results on the same queue.
 */
package app.lanlatia;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

public class IdTask implements Runnable {
    public final NetworkClient context;
    public final LinkedBlockingQueue queue;

    public IdTask(NetworkClient context, LinkedBlockingQueue queue) {
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        String idTemp = context.idProvider.getId();
        queue.offer(Pair.create("aI", idTemp));
    }
}
