/*
 * Callback receiving a result as code, message and data, plus onComplete.
 */
package app.map;

public interface ResponseCallback {

    void onComplete();

    void onResult(int code, String message, String data);
}
