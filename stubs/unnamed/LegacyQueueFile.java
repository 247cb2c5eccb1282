// Stand-in for a renamed PostHog internal (the legacy tape QueueFile): a file of entries, an int count then each as an int length and its bytes, removed from the head.
package unnamed;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class LegacyQueueFile implements Closeable {
    public final File file;
    public int elementCount;
    final List<byte[]> entries = new ArrayList<>();

    public LegacyQueueFile(File file) throws IOException {
        this.file = file;
        if (file.length() > 0) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    entries.add(data);
                }
            }
        }
        elementCount = entries.size();
    }

    /** Removes the head entry; throws NoSuchElementException when there is none. */
    public void remove() throws IOException {
        removeAt(0);
    }

    void removeAt(int index) throws IOException {
        if (index >= entries.size()) {
            throw new NoSuchElementException();
        }
        entries.remove(index);
        elementCount = entries.size();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(entries.size());
            for (byte[] data : entries) {
                out.writeInt(data.length);
                out.write(data);
            }
        }
    }

    @Override
    public void close() {
    }
}
