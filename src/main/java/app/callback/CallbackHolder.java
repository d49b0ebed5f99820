/*
 * Holds a global enabled flag, which starts true, and a public static ValueResolver that stays
 * null until some caller assigns it.
 */
package app.callback;

public class CallbackHolder {
    public static boolean enabled = true;
    public static ValueResolver resolver;

    public static boolean isEnabled() {
        return enabled;
    }

    public static ValueResolver getResolver() {
        return resolver;
    }
}
