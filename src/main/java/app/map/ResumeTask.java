/*
 * Task created with code 4. resume logs a config value, passes that same value back to the config,
 * then makes one more config call.
 */
package app.map;

import com.amap.api.col._3sl.ay;

public final class ResumeTask extends AbstractCompletionTask {
    public ResumeTask(ay manager) {
        super(4, manager);
    }

    @Override // app.map.AbstractCompletionTask
    public final void resume() {
        logPair(this.config.〇O);
        this.config.OoO08o(this.config.〇O);
        this.config.O8();
    }

    @Override // app.map.AbstractCompletionTask
    public final void cancel2() {
        this.config.〇8〇〇00();
    }
}
