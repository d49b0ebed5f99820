/*
 * A BaseCheck in a chain that allows a trigger at most once every ten minutes while counter stays
 * below limit. setForced bypasses the enabled and time checks for as long as counter is no more
 * than limit. addCount raises counter, and each time-gated pass records its time.
 */
package app.map;

public final class ThrottleCounter extends BaseCheck {
    public long lastTriggerTime = 0;
    public boolean forced = false;
    public boolean enabled = false;
    public int interval;
    public long counter = 0;
    public int limit = 0;

    public ThrottleCounter(boolean enabled, BaseCheck next, long count, int limit) {
        super(next);
        this.enabled = enabled;
        interval = 10 * 60 * 1000;
        counter = count;
        this.limit = limit;
    }

    @Override
    public final boolean shouldTrigger() {
        // The forced path uses <=, so counter equal to limit still passes; with limit 5 and
        // counter 5, a forced check returns true and an unforced one returns false. A forced pass
        // does not update lastTriggerTime.
        if (forced && counter <= limit) return true;
        if (! enabled) return false;
        if (counter >= limit) return false;

        long now = System.currentTimeMillis();
        // lastTriggerTime starts at 0, so the first unforced check passes on any current wall
        // clock.
        long timeSinceLast = now - lastTriggerTime;
        if (timeSinceLast < interval) return false;

        lastTriggerTime = now;
        return true;
    }

    @Override
    public final int getTimeout() {
        return 320000;
    }

    public final void addCount(int increment) {
        // Zero and negative increments are ignored, so counter never decreases.
        if (increment <= 0) return;
        counter += increment;
    }

    public final void setForced(boolean forced) {
        this.forced = forced;
    }

    public final long getCount() {
        return counter;
    }
}
