// Stand-in for a renamed Media3 internal (JpegMotionPhotoExtractor); here it outputs the JPEG still only.
package unnamed;

public final class JpegMotionExtractor extends SingleImageExtractor {
    public JpegMotionExtractor() {
        super(0xFFD8, 2, "image/jpeg");
    }
}
