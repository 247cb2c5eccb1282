// Stand-in for a renamed CameraX internal (ImageProxy).
package unnamed;

public class gl1 implements AutoCloseable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
    }
}
