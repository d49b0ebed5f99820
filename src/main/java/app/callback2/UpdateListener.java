/*
 * Callback receiving a status, a progress value, a path and a reserve integer.
 */
package app.callback2;

public interface UpdateListener {
    void onUpdate(int status, int progress, String path, int reserve);
}
