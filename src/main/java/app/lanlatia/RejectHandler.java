/*
 * Rejection handler that keeps a TaskManager reference but does nothing, so a task the executor
 * refuses is dropped without an exception.
 */
package app.lanlatia;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class RejectHandler implements RejectedExecutionHandler
{
    public final TaskManager owner;

    public RejectHandler(TaskManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
    {
    }
}
