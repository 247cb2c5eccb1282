// Stand-in for ML Kit's bundled barcode internals: the builder of BarcodeOptionsMessage.
package unnamed;

public final class BarcodeOptionsMessageBuilder {
    public final BarcodeOptionsMessage instance;

    public BarcodeOptionsMessageBuilder(BarcodeOptionsMessage instance) {
        this.instance = instance;
    }
}
