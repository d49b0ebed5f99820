/*
 * Runnable that loads the owner's provider with its input and queues the result tagged "oa".
 */
package app.lanlatia;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

public class ReportTask implements Runnable {
    public final NetworkClient owner;
    public final LinkedBlockingQueue resultQueue;

    public ReportTask(NetworkClient owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.resultQueue = queue;
    }

    @Override
    public void run() {
        NetworkClient.getProvider(this.owner).load(NetworkClient.getProviderInput(this.owner));
        String reportResult = NetworkClient.getProvider(this.owner).getResult();
        // offer does not block; if the queue is at capacity the pair is dropped and false is
        // returned.
        this.resultQueue.offer(Pair.create("oa", reportResult));
    }
}
