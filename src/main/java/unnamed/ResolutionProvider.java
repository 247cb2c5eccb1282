/*
 * Supplies candidate sizes for a stream config. resolve returns null unless overridden, and
 * DEFAULT is a shared BasicResolutionProvider.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public interface ResolutionProvider {
    public static final BasicResolutionProvider DEFAULT = new BasicResolutionProvider();

    default Size resolve(ResolutionRequest resolutionInfo, StreamSettings config) {
        return null;
    }

    List getSizes(StreamSettings config);
}
