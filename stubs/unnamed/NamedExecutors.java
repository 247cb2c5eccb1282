// Stand-in for a renamed WorkManager internal (Configuration's default executors).
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedExecutors {
    private NamedExecutors() {
    }

    public static ExecutorService create(boolean taskExecutor) {
        AtomicInteger count = new AtomicInteger();
        String prefix = taskExecutor ? "WM.task-" : "androidx.work-";
        ThreadFactory factory = runnable -> new Thread(runnable, prefix + count.incrementAndGet());
        int threads = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
        return Executors.newFixedThreadPool(threads, factory);
    }
}
