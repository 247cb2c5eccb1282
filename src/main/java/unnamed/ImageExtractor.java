/*
 * Picks one image extractor at construction and forwards read, sniff, seek and init to it, so the
 * format field decides both the delegate and how each call is dispatched. The one-argument
 * constructor sets format 2 and builds either a SingleImageExtractor for JPEG data or a
 * JpegMotionExtractor, depending on bit 0 of flags. The two-argument constructor builds a PNG
 * extractor for format 1 and a BMP extractor for any other value.
 */
package unnamed;

import java.io.IOException;

public final class ImageExtractor implements ContainerExtractor {
    /**
     * Formats 0 and 1 can only come from the two-argument constructor, which always builds a
     * SingleImageExtractor, so the casts in the switch cases cannot fail; format 2 and any other
     * value take the default branch through the interface.
     */
    public final int format;
    public final ContainerExtractor delegate;

    public ImageExtractor(int flags) {
        this.format = 2;
        // Only bit 0 is tested, so flags 3 gets the JPEG extractor and flags 2 gets the motion
        // extractor.
        if ((flags & 1) != 0) {
            this.delegate= new SingleImageExtractor(0xFFD8, 2, "image/jpeg");  // JPEG
        } else {
            this.delegate= new JpegMotionExtractor();
        }
        
    }
    public ImageExtractor(int format, byte marker) {

    
        this.format = format;
        switch (format){
            case 1:
                // Each SingleImageExtractor receives a marker value, a length of 2 and the MIME
                // type it reports.
                this.delegate = new SingleImageExtractor(35152, 2, "image/png");
                break;
            default:
                this.delegate = new SingleImageExtractor(16973, 2, "image/bmp");
                break;
        }
    }
    private void resetState() {
        
    }
    private void flushState() {
        
    }
    @Override
    public final int read(MediaInput input, SeekTarget seekPosition) throws IOException {
        switch (format){
            case 0:
                return ((SingleImageExtractor)delegate).read(input, seekPosition);
            case 1:
                return ((SingleImageExtractor)delegate).read(input, seekPosition);
            default:
                return delegate.read(input, seekPosition);
        }
    }
    @Override
    public final boolean sniff(MediaInput input) throws IOException {
        switch (format){
            case 0:
                return ((SingleImageExtractor)delegate).sniff(input);
            case 1:
                return ((SingleImageExtractor)delegate).sniff(input);
            default:
                return delegate.sniff(input);
        }
    }
    @Override
    public final void seek(long position, long timeUs) {
        switch (format){
            case 0:
                ((SingleImageExtractor)delegate).seek(position, timeUs);
                return;
            case 1:
                ((SingleImageExtractor)delegate).seek(position, timeUs);
                return;
            default:
                delegate.seek(position, timeUs);
        }
    }
    @Override
    public final void init(ExtractorSink output) {
        switch (format){
            case 0:
                ((SingleImageExtractor)delegate).init(output);
                return;
            case 1:
                ((SingleImageExtractor)delegate).init(output);
                return;
            default:
                delegate.init(output);
        }
    }
    @Override
    public final void release() {

        switch (format){
            case 0:

                return;
            case 1:

                return;
            default:
                delegate.release();
        }
    }
}
