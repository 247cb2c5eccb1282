// Stand-in for a renamed Media3 internal (Format).
package unnamed;

public final class Format {
    public final String sampleMimeType;

    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
