/*
 * Holds one Context in a static instance that the whole process can reach.
 */
package app.map;

import android.content.Context;

public final class ContextHolder {
    public static ContextHolder instance;
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the previous instance.
     */
    public static void init(Context context) {
        instance = new ContextHolder(context);
    }
}
