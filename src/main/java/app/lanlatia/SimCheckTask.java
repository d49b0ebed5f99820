/*
 * Runs SimChecker's check on the client taken from the owning NetworkClient and offers the outcome
 * to the shared queue under key "si". The boolean becomes the string "true" or "false", so the
 * reader receives a Pair of strings.
 */
package app.lanlatia;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

public class SimCheckTask implements Runnable
{
    public final NetworkClient owner;

    public final LinkedBlockingQueue queue;

    public SimCheckTask(NetworkClient owner, LinkedBlockingQueue queue)
    {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run()
    {
        boolean available = SimChecker.getInstance().check(NetworkClient.getClient(owner));
        queue.offer(Pair.create("si", String.valueOf(available)));
    }
}
