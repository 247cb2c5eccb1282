// Stand-in for a renamed merged lambda; kind 0 runs the wrapped block.
package unnamed;

public class MainThreadTask implements Runnable {
    public final Object block;
    public final int kind;

    public MainThreadTask(Object block, int kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Runnable) block).run();
    }
}
