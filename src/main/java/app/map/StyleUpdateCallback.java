/*
 * Relays loader state changes to config: onProgress, finish and pause each log a state value, pass
 * that same value to config.OoO08o, then call h() on config.O〇(), while refresh only calls
 * config.O8().
 */
package app.map;

import com.amap.api.col._3sl.ay;

/**
 * 将 ay 的状态同步并刷新其视图。
 */
public final class StyleUpdateCallback extends AbstractCompletionTask {

    public StyleUpdateCallback(ay loader) {
        super(0, loader);
    }

    @Override
    public final void refresh() {
        config.O8();
    }

    @Override
    public final void onProgress(int progress) {
        // The state is derived by calling config.〇o8OOoO0 with the progress, once for logging and
        // again for storing.
        logState(config.〇o8OOoO0(progress));
        config.OoO08o(config.〇o8OOoO0(progress));
        config.O〇().h();
    }

    @Override
    public final void finish() {
        logState(config.〇oO);
        config.OoO08o(config.〇oO);
        config.O〇().h();
    }

    @Override
    public final void pause() {
        logState(config.〇o0〇o0);
        config.OoO08o(config.〇o0〇o0);
        config.O〇().h();
    }
}
