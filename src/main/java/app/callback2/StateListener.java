package app.callback2;

/**
 * Open-VIP, buffer, end and seek events of the album viewer pages.
 */
public interface StateListener {
    void onOpenVip();
    void onBuffer(int percent);
    void onEnd();
    void onSeek(int second);
}
