// Stand-in for a renamed PostHog internal (QueueFile's element iterator): walks the entries from the head.
package unnamed;

import java.io.IOException;
import java.util.Iterator;

public class QueueFileIterator implements Iterator<byte[]> {
    private final LegacyQueueFile queueFile;
    private int next;

    public QueueFileIterator(LegacyQueueFile queueFile) {
        this.queueFile = queueFile;
    }

    @Override
    public boolean hasNext() {
        return next < queueFile.entries.size();
    }

    @Override
    public byte[] next() {
        return queueFile.entries.get(next++);
    }

    @Override
    public void remove() {
        try {
            queueFile.removeAt(--next);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
