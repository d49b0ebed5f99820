/*
 * Reports how many processors the Java runtime says are available.
 */
package cpu;

/**
 * Cpu数量
 */
public final class CpuCount {

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

}
