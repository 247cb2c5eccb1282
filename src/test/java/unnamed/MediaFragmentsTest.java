/*
 * Exercises several media pieces with small fakes: a buffered decoder running on its own thread,
 * an image extractor, a chunk index used for seeking, a camera motion renderer and a codec input
 * buffer. Each test drives the public calls in the order the code needs. Examples are dequeue,
 * fill, queue and then poll for output, or sniff, then init, then read.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MediaFragmentsTest {
    static final class Sample extends InputBuffer {
        int value;
    }

    static final class Decoded extends OutputSampleBuffer {
        int value;

        Decoded(BufferedDecoder owner) {
            super(owner);
        }
    }

    /** Doubles each input value; records the thread it decodes on. */
    static final class Doubler extends BufferedDecoder {
        volatile Thread decodedOn;

        Doubler() {
            super(new InputSampleBuffer[2], new OutputSampleBuffer[2]);
        }

        @Override
        public InputSampleBuffer createInputBuffer() {
            return new Sample();
        }

        @Override
        public OutputSampleBuffer createOutputBuffer() {
            return new Decoded(this);
        }

        @Override
        public MediaDecodeException decode(InputSampleBuffer in, OutputSampleBuffer out, boolean reset) {
            decodedOn = Thread.currentThread();
            ((Decoded) out).value = ((Sample) in).value * 2;
            return null;
        }

        @Override
        public MediaDecodeException createUnexpectedDecodeException(Throwable error) {
            return new MediaDecodeException(error);
        }
    }

    /**
     * Polls up to 500 times 10 ms apart, about five seconds, because decoding happens on the
     * decoder's own thread and output appears later.
     */
    static OutputSampleBuffer awaitOutput(BufferedDecoder decoder) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            OutputSampleBuffer out = decoder.dequeueOutputBuffer();
            if (out != null) {
                return out;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no output");
    }

    @Test
    public void decoderDecodesQueuedInputOnItsThreadThenFlushesAndReleases() throws Exception {
        Doubler decoder = new Doubler();
        Sample in = (Sample) decoder.dequeueInputBuffer();
        in.value = 21;
        in.timeUs = 5;
        decoder.queueInputBuffer(in);
        Decoded out = (Decoded) awaitOutput(decoder);
        assertEquals(42, out.value);
        // The input's timestamp is carried over to the output.
        assertEquals(5, out.timeUs);
        assertSame(decoder.decodeThread, decoder.decodedOn);
        out.release();
        // Releasing the output hands it back to its owning decoder, so the count of free output
        // buffers is back to two.
        assertEquals(2, decoder.availableOutputBufferCount);

        decoder.queueInputBuffer((Sample) decoder.dequeueInputBuffer());
        // This input is held but not queued, so flush must drop it as well as the queued one.
        decoder.dequeueInputBuffer();
        decoder.flush();
        assertNull(decoder.dequeueOutputBuffer());
        assertNull(decoder.inputBuffer);
        decoder.release();
        assertFalse(decoder.decodeThread.isAlive());
    }

    @Test
    public void imageExtractorSniffsReadsAndReadsAgainAfterSeek() throws Exception {
        byte[] png = {(byte) 0x89, 0x50, 1, 2, 3};
        // With a first argument of 0 the extractor rejects these bytes; with 1 it accepts them.
        assertFalse(new ImageExtractor(0, (byte) 0).sniff(new MediaInput(png)));
        ImageExtractor extractor = new ImageExtractor(1, (byte) 0);
        assertTrue(extractor.sniff(new MediaInput(png)));
        List<Object> samples = new ArrayList<>();
        extractor.init((mimeType, data) -> samples.add(mimeType + Arrays.toString(data)));
        for (int pass = 0; pass < 2; pass++) {
            MediaInput input = new MediaInput(png);
            // A read returning 0 means there is more to read; any other value ends the pass.
            while (extractor.read(input, new SeekTarget()) == 0) {
                // Reads on.
            }
            // Seeking back to 0 lets the next pass emit the same sample again, as the two equal
            // entries below show.
            extractor.seek(0, 0);
        }
        assertEquals(Arrays.asList("image/png" + Arrays.toString(png), "image/png" + Arrays.toString(png)), samples);
    }

    @Test
    public void chunkIndexSeeksToTheChunksAroundATime() {
        // The assertions rely on the offsets {0, 10, 30}, the durations and the start times {0,
        // 100, 200}; the duration is the last start 200 plus that chunk's 100.
        ChunkIndex index = new ChunkIndex(new int[]{10, 20, 30}, new long[]{0, 10, 30}, new long[]{100, 100, 100}, new long[]{0, 100, 200});
        assertEquals(300, index.getDurationUs());
        // Time 150 falls in the chunk starting at 100, at offset 10; the pair's second point is
        // the next chunk, at time 200 and offset 30.
        SeekPointPair between = index.getSeekPoints(150);
        assertEquals(10, between.first.position);
        assertEquals(200, between.second.timeUs);
        assertEquals(30, between.second.position);
        SeekPointPair last = index.getSeekPoints(250);
        // Past the last start there is no next chunk, so both points are the same object.
        assertSame(last.first, last.second);
        assertEquals(30, last.first.position);
        // A negative time clamps to the first chunk.
        assertEquals(0, index.getSeekPoints(-5).first.timeUs);
    }

    @Test
    public void cameraMotionRendererDeliversWholeSamplesFromTheResetPosition() {
        CameraMotionRenderer renderer = new CameraMotionRenderer();
        int[] calls = new int[2];
        renderer.handleMessage(8, new CameraMotionListener() {
            @Override
            public void reset() {
                calls[0]++;
            }

            @Override
            public void onCameraMotion() {
                calls[1]++;
            }
        });
        // Each pair is a timestamp and a payload size; a negative size marks end of stream with
        // flag 4.
        ArrayDeque<long[]> samples = new ArrayDeque<>(Arrays.asList(new long[]{0, 16}, new long[]{20, 16}, new long[]{30, 8}, new long[]{40, -1}));
        renderer.stream = (formatHolder, buffer, flags) -> {
            long[] sample = samples.poll();
            buffer.timeUs = sample[0];
            if (sample[1] < 0) {
                buffer.flags = 4;
            } else {
                buffer.data = ByteBuffer.allocate((int) sample[1]).order(ByteOrder.LITTLE_ENDIAN);
                // The position is left at the end, as if the bytes had just been written.
                buffer.data.position((int) sample[1]);
            }
            return -4;
        };
        renderer.onPositionReset(10, false, false);
        renderer.lastResetPositionUs = 10;
        // One render call drains all four samples. The one at 0 is before the reset position 10,
        // and the 8-byte one at 30 is not a whole sample. So only the 16-byte sample at 20 reaches
        // onCameraMotion, and the flagged one ends the stream.
        renderer.render(0, 0);
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        assertTrue(renderer.isEnded());
        // Its own mime type gets 0x84, while video/avc gets 0x80.
        assertEquals(0x84, renderer.supportsFormat(new Format("application/x-camera-motion")));
        assertEquals(0x80, renderer.supportsFormat(new Format("video/avc")));
    }

    @Test
    public void codecInputBufferQueuesOnce() throws Exception {
        String mime = MediaFormat.MIMETYPE_AUDIO_AAC;
        ShadowMediaCodec.addEncoder(mime, new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        MediaCodec codec = MediaCodec.createEncoderByType(mime);
        codec.configure(MediaFormat.createAudioFormat(mime, 44100, 1), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        CodecInputBuffer buffer = new CodecInputBuffer(new CodecEncoder(), codec, codec.dequeueInputBuffer(0));
        // The first queue submits the buffer and completes the error reporter; after that, queue,
        // submit and setPresentationTimeUs all refuse.
        assertTrue(buffer.queue());
        assertTrue(buffer.errorReporter.isDone());
        assertFalse(buffer.queue());
        assertFalse(buffer.submit());
        try {
            buffer.setPresentationTimeUs(1);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("The buffer is submitted or canceled.", expected.getMessage());
        }
        try {
            // A negative buffer index is rejected at construction.
            new CodecInputBuffer(new CodecEncoder(), codec, -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
