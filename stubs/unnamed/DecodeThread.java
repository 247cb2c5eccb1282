// Stand-in for a renamed Media3 internal (SimpleDecoder's thread): decodes queued input until the decoder stops it.
package unnamed;

public final class DecodeThread extends Thread {
    private final BufferedDecoder decoder;

    public DecodeThread(BufferedDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = decoder;
    }

    @Override
    public void run() {
        try {
            while (decoder.decodeNextBuffer()) {
                // Keeps decoding.
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
