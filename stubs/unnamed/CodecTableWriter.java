// Stand-in for a renamed media muxer internal: writes MIME types with their profiles into one track type's table.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CodecTableWriter {
    public final int trackType;
    public final Map table;
    // Kept as given; nothing here reads it.
    public final int flags;

    public CodecTableWriter(int trackType, Map table, int flags) {
        this.trackType = trackType;
        this.table = table;
        this.flags = flags;
    }

    public void write(List mimes, List profiles) {
        for (Object mime : mimes) {
            table.put(mime, new ArrayList(profiles));
        }
    }
}
