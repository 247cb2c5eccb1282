// Stand-in for a renamed merged lambda class: runs an opt-state task on the scanner's preferences at the time it was scheduled.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class TaskWrapper implements Runnable {
    public final Function2 task;
    public final NativeCrashScanner scanner;
    public final long time;
    public final FailureHandler onFailure;
    public final int kind;

    public TaskWrapper(Function2 task, NativeCrashScanner scanner, long time, FailureHandler onFailure, int kind) {
        this.task = task;
        this.scanner = scanner;
        this.time = time;
        this.onFailure = onFailure;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            task.invoke(scanner.preferencesLazy.getValue(), time);
        } catch (Throwable failure) {
            onFailure.invoke(failure);
        }
    }
}
