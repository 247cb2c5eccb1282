// Stand-in for a renamed merged lambda (Flutter plug-in); kind 1 reports the failure as no pixels.
package unnamed;

public class FailureTask implements Runnable {
    public final PixelResultCallback callback;
    public final int kind;

    public FailureTask(PixelResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.invoke(null);
    }
}
