// Stand-in for a renamed CameraX internal (VideoMimeInfo): the mime type and the encoder profile, if any.
package unnamed;

public class MimeInfo {
    public final String mimeType;
    public final Object profile;

    public MimeInfo(String mimeType, Object profile) {
        this.mimeType = mimeType;
        this.profile = profile;
    }
}
