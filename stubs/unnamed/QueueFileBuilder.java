// Stand-in for a renamed PostHog internal (QueueFile.Builder); only the legacy format is read here.
package unnamed;

import java.io.File;
import java.io.IOException;

public class QueueFileBuilder {
    public final int flags;
    public boolean forceLegacy;
    public File file;

    public QueueFileBuilder(int flags) {
        this.flags = flags;
    }

    public LegacyQueueFile build() throws IOException {
        return new LegacyQueueFile(file);
    }
}
