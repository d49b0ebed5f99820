/*
 * Removes the named JVM system property and always returns an empty string.
 */
package app.prefs;

public final class SystemProps {
    public static String clearProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable e) {
        }
        return "";
    }
}
