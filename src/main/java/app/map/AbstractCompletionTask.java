/*
 * Base task whose final reset logs the config's O8〇oO8〇88, zeroes its completion code, reapplies
 * that value, then calls O8.
 */
package app.map;

import com.amap.api.col._3sl.ay;

public abstract class AbstractCompletionTask extends AbstractTask {
    public AbstractCompletionTask(int i, ay item) {
        super(i, item);
    }

    @Override
    public final void reset() {
        logPair(this.config.O8〇oO8〇88);
        this.config.setCompleteCode(0);
        ay item = this.config;
        item.OoO08o(item.O8〇oO8〇88);
        this.config.O8();
    }
}
