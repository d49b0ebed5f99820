/*
 * Runnable that requests status from the owner's client, offers one tagged pair to the shared
 * queue, then marks the client inactive.
 */
package app.lanlatia;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

public class StatusTask implements Runnable {
    public final NetworkClient owner;
    public final LinkedBlockingQueue resultQueue;

    public StatusTask(NetworkClient owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.resultQueue = queue;
    }

    @Override
    public void run() {
        ServerResponse response = this.owner.client.request(true);
        ServerResponse statusResult = NetworkClient.instance(this.owner, response);
        // Only a pinned client with a null result takes the "pbR" branch, which reports the string
        // "false".
        if (!this.owner.client.checkPinned() || statusResult != null) {
            // Type 2 is tested before type 1, so a result with both yields "pbH" with the primary
            // value; otherwise "pbT" carries the fallback value or null.
            if (statusResult == null || !statusResult.hasType(2)) {
                if (statusResult == null || !statusResult.hasType(1)) {
                    resultQueue.offer(Pair.create("pbT", null));
                } else {
                    resultQueue.offer(Pair.create("pbT", statusResult.getFallbackValue()));
                }
            } else {
                resultQueue.offer(Pair.create("pbH", statusResult.getPrimaryValue()));
            }
        } else {
            resultQueue.offer(Pair.create("pbR", String.valueOf(false)));
        }
        this.owner.client.setActive(false);
    }
}
