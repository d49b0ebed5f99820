/*
 * Refreshes the client's ref source with the app context, then reads its value and offers it to
 * the shared queue under the key "gR"; the value is read only after refresh has returned.
 */
package app.lanlatia;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

public class ReportTask2 implements Runnable {
    public final NetworkClient context;
    public final LinkedBlockingQueue queue;

    public ReportTask2(NetworkClient context, LinkedBlockingQueue queue) {
        this.context = context;
        this.queue = queue;

    }

    @Override
    public void run() {
        NetworkClient.getRefSource(context).refresh(NetworkClient.getAppContext(context));
        String tempGa = NetworkClient.getRefSource(context).getValue();
        queue.offer(Pair.create("gR", tempGa));
    }
}
