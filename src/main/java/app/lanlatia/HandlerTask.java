/*
 * Base for tasks whose run calls prepare and then compute on the worker thread. The result is
 * wrapped in a ResultRunnable and posted to the manager's main handler, so compute never runs on
 * that handler's thread.
 */
package app.lanlatia;

import android.os.Handler;

public abstract class HandlerTask extends ConfigUpdateTask
{
    public final Handler handler;

    public String tag2 = "";

    public HandlerTask(TaskManager manager)
    {
        super(manager);
        this.handler = manager.getMainHandler();
    }

    @Override
    public void run()
    {
        System.currentTimeMillis();
        prepare();
        TaskResult result = compute();
        handler.post(new ResultRunnable(this, result));
        System.currentTimeMillis();
    }

    public abstract void prepare();

    public abstract TaskResult compute();

    public abstract void deliverResult(TaskResult result);
}
