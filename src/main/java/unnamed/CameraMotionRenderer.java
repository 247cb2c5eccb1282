/*
 * Reads camera-motion samples from the source, decodes three floats from each 16-byte sample and
 * notifies a listener that arrives through handleMessage. render reads ahead of playback and
 * tracks the last sample time in lastTimestampUs. onPositionReset rewinds that time and, like
 * onDisabled, resets the listener.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends BaseRenderer {
    public CameraMotionListener listener;
    /**
     * Time of the last sample read; Long.MIN_VALUE after a position reset.
     */
    public long lastTimestampUs;
    public final ParsableByteArray parsableBytes = new ParsableByteArray();
    public final DecoderInputBuffer sampleBuffer = new DecoderInputBuffer(1);

    public CameraMotionRenderer() {
        super(6);
    }

    @Override
    public final void onDisabled() {
        CameraMotionListener cameraMotionListener = this.listener;
        if (cameraMotionListener != null) {
            cameraMotionListener.reset();
        }
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining, boolean mayRenderStartOfStream) {
        // Rewinding below any real timestamp makes the next render start reading at once.
        this.lastTimestampUs = Long.MIN_VALUE;
        CameraMotionListener cameraMotionListener = this.listener;
        if (cameraMotionListener != null) {
            cameraMotionListener.reset();
        }
    }

    @Override
    public final int supportsFormat(Format format) {
        // Only the camera-motion MIME type gets a nonzero first flag; every other format gets all
        // zeros.
        if ("application/x-camera-motion".equals(format.sampleMimeType)) {
            return ProtocolFlags.combineFlags(4, 0, 0, 0);
        }
        return ProtocolFlags.combineFlags(0, 0, 0, 0);
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        float[] cameraMotionRotationVectors;
        // Reads ahead up to 100,000 µs past the position: at positionUs 2,000,000, samples are
        // read until one stamped at or after 2,100,000 is consumed.
        while (!isEnded() && this.lastTimestampUs < 100000 + positionUs) {
            DecoderInputBuffer decoderInputBuffer = this.sampleBuffer;
            decoderInputBuffer.clear();
            FormatHolder formatHolder = this.formatHolder;
            formatHolder.clear();
            // Stops for this call when readSource returns anything other than -4 or the buffer
            // carries flag 4.
            if (readSource(formatHolder, decoderInputBuffer, 0) != -4 || decoderInputBuffer.isFlagSet(4)) {
                return;
            }
            this.lastTimestampUs = decoderInputBuffer.timeUs;
            // Samples before the last reset position still advance lastTimestampUs but never reach
            // the listener.
            if (this.listener != null && this.lastTimestampUs >= this.lastResetPositionUs) {
                decoderInputBuffer.flip();
                ByteBuffer byteBuffer = decoderInputBuffer.data;
                // A sample holds a 4-byte header followed by three little-endian floats.
                if (byteBuffer.remaining() == 16) {
                    byte[] bArr = byteBuffer.array();
                    int limit = byteBuffer.limit();
                    ParsableByteArray parsableByteArray = this.parsableBytes;
                    parsableByteArray.reset(limit, bArr);
                    // Skips the 4-byte header, counted from the backing array's offset.
                    parsableByteArray.setPosition(byteBuffer.arrayOffset() + 4);
                    float[] fArr = new float[3];
                    for (int i = 0; i < 3; i++) {
                        fArr[i] = Float.intBitsToFloat(parsableByteArray.readLittleEndianInt());
                    }
                    cameraMotionRotationVectors = fArr;
                } else {
                    cameraMotionRotationVectors = null;
                }
                if (cameraMotionRotationVectors != null) {
                    // Only 16-byte samples produce vectors and a notification; samples of other
                    // sizes are passed over.
                    this.listener.onCameraMotion();
                }
            }
        }
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        // Message type 8 replaces the listener, and a null message clears it.
        if (messageType == 8) {
            this.listener = (CameraMotionListener) message;
        }
    }
}
