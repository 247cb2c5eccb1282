// Stand-in for a renamed CameraX internal (the ProcessingNode task): hands the packet's image to the node's main (kind 1) or postview (kind 0) output.
package unnamed;

public final class ProcessTask implements Runnable {
    private final ImageProcessingNode node;
    private final InputPacket packet;
    private final int kind;

    public ProcessTask(ImageProcessingNode node, InputPacket packet, int kind) {
        this.node = node;
        this.packet = packet;
        this.kind = kind;
    }

    @Override
    public void run() {
        (kind == 1 ? node.mainOutput : node.postviewOutput).accept(packet.image);
    }
}
