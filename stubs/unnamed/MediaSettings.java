// Stand-in for a renamed CameraX internal (MediaSpec): the output mime type and the video spec.
package unnamed;

public class MediaSettings {
    public String mimeType = "video/avc";
    public Object videoSettings;
}
