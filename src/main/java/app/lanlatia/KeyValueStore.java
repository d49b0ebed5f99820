/*
 * Declares string-keyed get and put operations on string values.
 */
package app.lanlatia;

public interface KeyValueStore
{
    String get(String key);

    void put(String key, String value);
}
