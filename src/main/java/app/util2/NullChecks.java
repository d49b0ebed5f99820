/*
 * Wraps Objects.requireNonNull: returns the object or throws NullPointerException with the
 * message.
 */
package app.util2;

import java.util.Objects;

public final class NullChecks {

    public static <T> T requireNonNull(T object, String message) {
        return Objects.requireNonNull(object, message);
    }
}
