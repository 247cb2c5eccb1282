// Stand-in for a renamed media muxer internal: per track type (0 video, 1 audio), the supported MIME types and their profiles.
package unnamed;

import java.util.Map;

public final class CodecSupportTable {
    public final Map byTrackType;

    public CodecSupportTable(Map byTrackType) {
        this.byTrackType = byTrackType;
    }
}
