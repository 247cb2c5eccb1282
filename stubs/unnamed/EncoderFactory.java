// Stand-in for a renamed CameraX internal (EncoderFactory): makes a video encoder for its settings.
package unnamed;

import java.util.concurrent.Executor;

public interface EncoderFactory {
    Object createEncoder(Executor executor, VideoEncoderSettings settings);
}
