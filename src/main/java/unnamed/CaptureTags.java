/*
 * Holds a map of tags in mTags; EMPTY shares one empty-map instance, and toString returns a fixed
 * string whatever the tags hold.
 */
package unnamed;

import android.util.ArrayMap;

public class CaptureTags {
    public static final CaptureTags EMPTY = new CaptureTags(new ArrayMap());
    public final ArrayMap mTags;

    public CaptureTags(ArrayMap arrayMap) {
        this.mTags = arrayMap;
    }

    @Override
    public final String toString() {
        return "android.hardware.camera2.CaptureRequest.setTag.CX";
    }
}
