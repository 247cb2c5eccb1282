// Stand-in for a renamed CameraX internal (ProcessingRequest): its id and callback.
package unnamed;

public class rp2 {
    public final int a;
    public final uw2 h;

    public rp2(int a, uw2 h) {
        this.a = a;
        this.h = h;
    }
}
