// Stand-in for a renamed Media3 internal (ExtractorInput) over bytes in memory: reads and peeks from the current position.
package unnamed;

import java.io.IOException;

public class MediaInput {
    private final byte[] data;
    private int position;

    public MediaInput(byte[] data) {
        this.data = data;
    }

    /** Reads up to length bytes, or returns -1 at the end of the input. */
    public int read(byte[] target, int offset, int length) throws IOException {
        int read = peek(target, offset, length);
        if (read > 0) {
            position += read;
        }
        return read;
    }

    public int peek(byte[] target, int offset, int length) throws IOException {
        if (position >= data.length) {
            return -1;
        }
        int count = Math.min(length, data.length - position);
        System.arraycopy(data, position, target, offset, count);
        return count;
    }

    public long getPosition() {
        return position;
    }
}
