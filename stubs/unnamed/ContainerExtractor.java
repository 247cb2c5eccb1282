// Stand-in for a renamed Media3 internal (Extractor).
package unnamed;

import java.io.IOException;

public interface ContainerExtractor {
    boolean sniff(MediaInput input) throws IOException;

    void init(ExtractorSink output);

    int read(MediaInput input, SeekTarget seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
