/*
 * Collects LogEntry items under a count limit and a shared byte limit; add never refuses an entry,
 * so callers check wouldOverflow first.
 */
package app.map;

import android.text.TextUtils;

import java.util.Vector;

public final class ItemBuffer {
    /**
     * Both limits are static and mutable, so changing either one affects every instance.
     */
    public static int maxItems = 100;
    public static int maxBytes = 10000;
    public int totalBytes;
    public int maxCount;
    public Vector<LogEntry> entries;

    public ItemBuffer() {
        this.totalBytes = 0;
        this.maxCount = 10;
        this.entries = new Vector<>();
    }

    /**
     * The byte argument is not read; it only selects this constructor, which caps the count at
     * maxItems instead of 10.
     */
    public ItemBuffer(byte useDefaultCount) {
        this.totalBytes = 0;
        this.maxCount = maxItems;
        this.entries = new Vector<>();
    }

    // True when the buffer is full or adding the text would exceed the byte limit.
    public final boolean wouldOverflow(String info) {
        synchronized (this) {
            if (info == null) {
                return false;
            }
            if (this.entries.size() >= this.maxCount) {
                return true;
            }
            // Example: 9990 stored bytes plus a 20-byte text gives 10010, which is over the 10000
            // default, so the result is true.
            int newTotalBytes = this.totalBytes + info.getBytes().length;
            return newTotalBytes > maxBytes;
        }
    }

    public final synchronized void add(LogEntry entry) {
        if (entry != null) {
            if (!TextUtils.isEmpty(entry.getInfo())) {
                this.entries.add(entry);
                this.totalBytes += entry.getInfo().getBytes().length;
            }
        }
    }

    public final synchronized void clear() {
        this.entries.clear();
        this.totalBytes = 0;
    }

    /**
     * Returns the live vector itself, with no copy and no synchronization.
     */
    public final Vector<LogEntry> getEntries() {
        return this.entries;
    }
}
