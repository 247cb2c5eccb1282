// Stand-in for WebRTC's VideoFrame (native buffers): a frame over a reference-counted buffer; an I420 buffer gives its planes.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoFrame {
    public interface Buffer {
        void release();
    }

    /** An I420 buffer; one made without plane data gives empty planes. */
    public interface I420Buffer extends Buffer {
        default ByteBuffer getDataY() {
            return ByteBuffer.allocate(0);
        }

        default ByteBuffer getDataU() {
            return ByteBuffer.allocate(0);
        }

        default ByteBuffer getDataV() {
            return ByteBuffer.allocate(0);
        }
    }

    private final Buffer buffer;

    public VideoFrame(Buffer buffer) {
        this.buffer = buffer;
    }

    public void release() {
        buffer.release();
    }
}
