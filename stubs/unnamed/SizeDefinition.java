// Stand-in for a renamed CameraX internal (SurfaceSizeDefinition): a camera's size limits per image format.
package unnamed;

import android.util.Size;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SizeDefinition {
    public LinkedHashMap maximumSizes = new LinkedHashMap();
    public Map s720pSizes = new HashMap();
    public Map s1440pSizes = new HashMap();
    public Map ultraMaximumSizes = new HashMap();
    public Size vgaSize;
    public Size previewSize;
    public Size recordSize;
}
