/*
 * Debounces taps with one static record of the last accepted click's index and time. A click
 * counts as fast only when it repeats the same index within the interval; any other click passes
 * and replaces the record.
 */
package app.util;

import android.util.Log;

public class ClickGuard {
    public static int lastClickIndex = -1;
    public static long lastClickTime;
    public static long minIntervalMs = 800;

    public static boolean isFastClickAny() {
        return isFastClick(-1, minIntervalMs);
    }

    public static boolean isFastClick(int index, long intervalMs) {
        long currentTime = System.currentTimeMillis();

        // The lastClickTime > 0 test lets the very first call pass. Example: the same index at
        // 1000 ms and 1500 ms with an 800 ms interval returns true. A rejected click does not
        // update the time, so the window runs from the last accepted click.
        if (lastClickIndex == index && lastClickTime > 0 && currentTime - lastClickTime < intervalMs) {
            Log.d("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }

        lastClickTime = currentTime;
        lastClickIndex = index;
        return false;
    }
}
