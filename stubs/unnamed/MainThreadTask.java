// Stand-in for a renamed merged lambda; kind 0 runs the wrapped block (a Kotlin Function0).
package unnamed;

import kotlin.jvm.functions.Function0;

public class MainThreadTask implements Runnable {
    public final Object block;
    public final int kind;

    public MainThreadTask(Object block, int kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Function0<?>) block).invoke();
    }
}
