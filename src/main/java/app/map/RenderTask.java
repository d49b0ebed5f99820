/*
 * Maps the cancel hooks of AbstractCompletionTask onto the ay task given to the constructor.
 * cancel calls notifyCancel with the task's 〇Ooo value, then passes that value back to the task
 * before making its other calls.
 */
package app.map;

import com.amap.api.col._3sl.ay;

public final class RenderTask extends AbstractCompletionTask {
    @Override
    public final void cancel3() {
        task.〇8〇〇00();
    }

    @Override
    public final void cancel() {
        notifyCancel(task.〇Ooo);
        task.OoO08o(task.〇Ooo);
        task.O8();
        task.O〇().h();
    }

    public RenderTask(int flags, ay task) {
        super(flags, task);
    }
}
