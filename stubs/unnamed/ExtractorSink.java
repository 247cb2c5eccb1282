// Stand-in for a renamed Media3 internal (ExtractorOutput): receives what an extractor reads.
package unnamed;

public interface ExtractorSink {
    void onSample(String mimeType, byte[] data);
}
