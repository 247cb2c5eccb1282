// Stand-in for ML Kit's renamed vision-pipeline native interface (host).
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameProcessor {
    byte[] process(long player, long buffer, long size, byte[] pixels, int width, int height, int stride, int formatLength);

    byte[] processYuvFrame(long ptr, long timestamp, ByteBuffer yPlane, ByteBuffer uPlane, ByteBuffer vPlane, int yStride, int uStride, int vStride, int uPixelStride, int vPixelStride, int format);

    byte[] processBitmap(long ptr, long timestamp, Bitmap bitmap, int width, int height, int rotation, int format);

    long initialize(byte[] data, long ptr, long timestamp, long pixelCount, long format, long width);

    long initializeFrameManager();

    long initializeIsolationCallback();

    long initializeResultsCallback();

    long initializeFrameBufferReleaseCallback(long player);

    void start(long handle);

    boolean stop(long handle);

    void close(long player, long sessionStart, long sessionEnd, long variationStart, long variationEnd);

    void waitUntilIdle(long frameManager);

    void reset();
}
