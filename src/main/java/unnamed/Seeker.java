/*
 * Finds a SearchResult for a target timestamp; reset defaults to nothing.
 */
package unnamed;

import java.io.IOException;

public interface Seeker {
    SearchResult seek(MediaInput input, long targetTimestamp) throws IOException;

    default void reset() {
    }
}
