// Stand-in for WebRTC's VideoFrame (io.github.webrtc-sdk needs its native library): a frame with an I420 buffer.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoFrame {
    public final I420Buffer buffer;

    public VideoFrame(I420Buffer buffer) {
        this.buffer = buffer;
    }

    public interface I420Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        void release();
    }
}
