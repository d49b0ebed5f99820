/*
 * Thread factory that names each new thread tt# followed by a counter starting at 1, giving tt#1,
 * tt#2 and so on.
 */
package app.lanlatia;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount;
    public final TaskManager manager;

    public NamedThreadFactory(TaskManager manager) {
        this.manager = manager;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        StringBuilder sb = new StringBuilder();
        // getAndIncrement is atomic, so concurrent newThread calls never reuse a number.
        thread.setName(sb.append("tt#").append(this.threadCount.getAndIncrement()).toString());
        return thread;
    }
}
