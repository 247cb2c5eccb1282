// Stand-in for a renamed merged lambda class: kind 1 makes the native crash scan executor, kind 2 the opt-state one.
package unnamed;

import java.util.concurrent.Executors;

public final class ExecutorFactory implements ValueFactory {
    public final int kind;

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        String name = kind == 1 ? "PostHogNativeCrashScan" : "PostHogNativeCrashOptState";
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
