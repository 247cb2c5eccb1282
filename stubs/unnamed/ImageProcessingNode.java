// Stand-in for a renamed CameraX internal (ImageCapture's ProcessingNode): its executor and the consumers of main and postview images.
package unnamed;

import java.util.concurrent.Executor;

public class ImageProcessingNode {
    public final Executor executor;
    public final ItemConsumer mainOutput;
    public final ItemConsumer postviewOutput;

    public ImageProcessingNode(Executor executor, ItemConsumer mainOutput, ItemConsumer postviewOutput) {
        this.executor = executor;
        this.mainOutput = mainOutput;
        this.postviewOutput = postviewOutput;
    }
}
