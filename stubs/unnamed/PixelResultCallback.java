// Stand-in for a renamed Flutter plug-in callback (Kotlin function type): receives RGBA pixel bytes, or null on failure.
package unnamed;

public interface PixelResultCallback {
    void invoke(byte[] pixels);
}
