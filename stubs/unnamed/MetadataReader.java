// Stand-in for emoji2's MetadataListReader (renamed): finds the emoji metadata ("Emji" map of the font's meta table).
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MetadataReader {
    private static final int META_TAG = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"

    private MetadataReader() {
    }

    /**
     * Returns the raw bytes of the Emji map, whereas emoji2's reader parses them into a metadata
     * list.
     */
    public static ByteBuffer read(ByteBuffer font) throws IOException {
        ByteBuffer buf = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        try {
            int numTables = buf.getShort(4) & 0xFFFF;
            for (int i = 0; i < numTables; i++) {
                int record = 12 + 16 * i;
                if (buf.getInt(record) != META_TAG) {
                    continue;
                }
                int meta = buf.getInt(record + 8);
                int maps = buf.getInt(meta + 12);
                for (int m = 0; m < maps; m++) {
                    int map = meta + 16 + 12 * m;
                    if (buf.getInt(map) == EMJI_TAG) {
                        buf.position(meta + buf.getInt(map + 4));
                        buf.limit(buf.position() + buf.getInt(map + 8));
                        return buf.slice();
                    }
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            throw new IOException("Cannot read metadata.", e);
        }
        throw new IOException("Cannot read metadata.");
    }
}
