/*
 * Single-method callback interface that is handed a TaskResult.
 */
package app.lanlatia;

public interface ResultCallback {
    void onResult(TaskResult result);
}
