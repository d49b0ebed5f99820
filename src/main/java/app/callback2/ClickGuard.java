/*
 * Keeps up to 20 RateLimitEntry objects in a shared static queue, one per key, and reports whether
 * that key was accepted less than one second ago.
 */
package app.callback2;

import com.landavik.lanjingyu.bean.LimitQueue;

public class ClickGuard {
    public static LimitQueue<RateLimitEntry> recentCalls = new LimitQueue<>(20);
    public static boolean isRapidRepeat(Object tag) {
        // With a null tag, the key is the name of the method that called isRapidRepeat, taken from
        // the stack trace.
        String cmd = tag == null ? Thread.currentThread().getStackTrace()[2].getMethodName() : tag.toString();
        for (RateLimitEntry entry : recentCalls.getArrayList()) {
            if (entry.getMethodName().equals(cmd)) {
                return entry.isRepeat();
            }
        }
        RateLimitEntry entry = new RateLimitEntry(cmd);
        recentCalls.offer(entry);
        return entry.isRepeat();
    }
}
