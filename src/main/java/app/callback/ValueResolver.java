/*
 * A single callback that turns a text and a filter string into a string.
 */
package app.callback;

public interface ValueResolver {
    String resolve(String text, String filter);
}
