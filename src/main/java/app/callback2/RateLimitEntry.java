/*
 * Tracks the last accepted call time for one key and reports whether a new call falls within one
 * second of it.
 */
package app.callback2;

import java.util.Calendar;

public class RateLimitEntry {

    public String methodName;
    public long lastCallTime;

    public RateLimitEntry(String methodName) {
        lastCallTime = 0;
        this.methodName = methodName;
    }

    public boolean isRepeat() {
        long time = Calendar.getInstance().getTimeInMillis();
        // Only accepted calls move lastCallTime. Example: calls at T, T+600 and T+1200 ms give
        // false, true, false.
        if (time - lastCallTime > 1000) {
            lastCallTime = time;
            return false;
        } else {
            return true;
        }
    }

    public String getMethodName() {
        return methodName;
    }
}
