// Stand-in for a renamed Media3 internal (SingleSampleExtractor): recognises a file by its leading signature and outputs the whole file as one sample.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SingleImageExtractor implements ContainerExtractor {
    private final int signature;
    private final int signatureLength;
    private final String mimeType;
    private final ByteArrayOutputStream sample = new ByteArrayOutputStream();
    private ExtractorSink output;
    private boolean ended;

    public SingleImageExtractor(int signature, int signatureLength, String mimeType) {
        this.signature = signature;
        this.signatureLength = signatureLength;
        this.mimeType = mimeType;
    }

    @Override
    public boolean sniff(MediaInput input) throws IOException {
        byte[] head = new byte[signatureLength];
        if (input.peek(head, 0, signatureLength) < signatureLength) {
            return false;
        }
        int value = 0;
        for (byte b : head) {
            value = value << 8 | (b & 0xFF);
        }
        return value == signature;
    }

    @Override
    public void init(ExtractorSink output) {
        this.output = output;
    }

    /** Returns 0 while more input follows, -1 once the sample has been output. */
    @Override
    public int read(MediaInput input, SeekTarget seekPosition) throws IOException {
        // Buffers the whole file and hands it on once at end of input, unlike Media3, whose
        // SingleSampleExtractor writes each chunk to its track output as it reads and commits the
        // sample metadata at the end.
        byte[] buffer = new byte[4096];
        int read = input.read(buffer, 0, buffer.length);
        if (read != -1) {
            sample.write(buffer, 0, read);
            return 0;
        }
        if (!ended) {
            ended = true;
            output.onSample(mimeType, sample.toByteArray());
        }
        return -1;
    }

    @Override
    public void seek(long position, long timeUs) {
        if (position == 0) {
            sample.reset();
            ended = false;
        }
    }

    @Override
    public void release() {
    }
}
