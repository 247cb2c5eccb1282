// Stand-in for WebRTC's VideoFileRenderer, whose R8 lambda bodies b() and d() no artifact exports: writes I420 frames to a file.
package org.webrtc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoFileRenderer {
    public final FileOutputStream out;
    public int frameCount;

    public VideoFileRenderer(String outputFile) throws IOException {
        this.out = new FileOutputStream(outputFile);
    }

    /** The release() body run on the file thread: closes the output. */
    public static void b(VideoFileRenderer renderer) {
        try {
            renderer.out.close();
        } catch (IOException e) {
            throw new RuntimeException("Error closing output file", e);
        }
    }

    /** The file-thread body that writes one frame's Y, U and V planes, then releases its buffer. */
    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        try {
            for (ByteBuffer plane : new ByteBuffer[] {buffer.getDataY(), buffer.getDataU(), buffer.getDataV()}) {
                ByteBuffer data = plane.duplicate();
                byte[] bytes = new byte[data.remaining()];
                data.get(bytes);
                renderer.out.write(bytes);
            }
            renderer.frameCount++;
        } catch (IOException e) {
            throw new RuntimeException("Error writing video to disk", e);
        } finally {
            buffer.release();
        }
    }
}
