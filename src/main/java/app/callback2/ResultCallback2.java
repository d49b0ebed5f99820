/*
 * Callback with separate paths for a success result and an error message.
 */
package app.callback2;

public interface ResultCallback2 {

    void onSuccess(String result);

    void onError(String message);

}
