// Stand-in for a renamed CameraX internal (ProcessingNode.InputPacket): a capture request and its image.
package unnamed;

public final class InputPacket {
    public final ProcessingRequest request;
    public final AutoCloseable image;

    public InputPacket(ProcessingRequest request, AutoCloseable image) {
        this.request = request;
        this.image = image;
    }
}
