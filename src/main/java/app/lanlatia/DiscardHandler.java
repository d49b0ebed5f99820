/*
 * Thread-pool rejection policy that drops refused tasks: rejectedExecution has an empty body, so
 * the task neither runs nor raises an exception.
 */
package app.lanlatia;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class DiscardHandler implements RejectedExecutionHandler {
    public final TaskManager manager;

    public DiscardHandler(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
    }
}
