// Stand-in for a renamed Media3 internal (FormatHolder): the format read with a sample.
package unnamed;

public final class FormatHolder {
    public Format format;

    public void clear() {
        format = null;
    }
}
