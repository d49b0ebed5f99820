/*
 * Runs one fetch through the owner's fetcher and offers one tagged Pair to the shared queue. The
 * tag is "pbH" with the data for a type 2 response, "pbT" with the result for type 1, and "pbT"
 * with null otherwise, including a null response.
 */
package app.lanlatia;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

public class ParamFetchTask implements Runnable
{
    public final ParamManager owner;

    public final LinkedBlockingQueue queue;

    public ParamFetchTask(ParamManager owner, LinkedBlockingQueue queue)
    {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run()
    {
        ServerResponse response = owner.fetcher.fetch(true);
        if (response != null && response.isType(2))
        {
            // offer never blocks; on a full bounded queue the pair is dropped.
            queue.offer(Pair.create("pbH", response.getData()));
        }
        else if (response != null && response.isType(1))
        {
            queue.offer(Pair.create("pbT", response.getResult()));
        }
        else
        {
            queue.offer(Pair.create("pbT", null));
        }
    }
}
