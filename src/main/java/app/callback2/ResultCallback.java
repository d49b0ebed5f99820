/*
 * Callback that reports a boolean outcome together with string content.
 */
package app.callback2;

public interface ResultCallback {
    void onResult(boolean result, String content);
}
