/*
 * Looks up a GA value using the client's app context and offers it to the shared queue under the
 * key "ga", so results from several tasks sharing one queue can be told apart by key; a null or
 * restricted result is queued as a null value.
 */
package app.lanlatia;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

public class  ChannelGaTask implements Runnable {
    public final NetworkClient context;
    public final LinkedBlockingQueue queue;

    public ChannelGaTask(NetworkClient context, LinkedBlockingQueue queue) {
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        GaIdProvider.ObservableResult observableResult = GaIdProvider.query(NetworkClient.getAppContext(context));
        String tempGa = (observableResult == null || observableResult.isRestricted()) ? null : observableResult.getValue();
        queue.offer(Pair.create("ga", tempGa));
    }
}
