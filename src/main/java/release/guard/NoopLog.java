/*
 * Offers logging entry points whose bodies are empty, so calls have no effect and their arguments
 * are ignored.
 */
package release.guard;

public final class NoopLog {
  public static void trace(String key) {}

  public static void logFields(String key1, Object value1, Object key2, Object value2) {}

  public static void logEvent(String key, Object value) {}

  public static void flush() {}
}
