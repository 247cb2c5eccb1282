// Stand-in for a renamed CameraX internal (RequestWithCallback): the aborted flag, delivery request and capture future.
package unnamed;

public class uw2 {
    public final fj a;
    public boolean g;
    public boolean completed;
    public final Capture c = new Capture();

    public uw2(fj a) {
        this.a = a;
    }

    /** markComplete */
    public void a() {
        completed = true;
    }

    public static class Capture {
        /** Done once onImageCaptured has run. */
        public final SettableResult b = new SettableResult();
    }
}
