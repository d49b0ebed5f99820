/*
 * enter only acquires and then releases this instance's monitor.
 */
package app.map;

public final class SynchronizedGate {
    public final synchronized void enter() {
    }
}
