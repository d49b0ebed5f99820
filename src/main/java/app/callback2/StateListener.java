package app.callback2;

/**
 * Start, buffer percent, end and seek events. Seek takes a value named second.
 */
public interface StateListener {
    void onStart();
    void onBuffer(int percent);
    void onEnd();
    void onSeek(int second);
}
