/*
 * Callback pair signalling the start and the end of some work.
 */
package app.callback2;

public interface LifecycleCallback {
    void onBegin();
    void onFinish();
}
