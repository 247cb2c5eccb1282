// Stand-in for a renamed Media3 internal (OggSeeker): reads the input for a seek position.
package unnamed;

public interface PositionReader {
    long read(MediaInput input);

    SeekIndex createSeekMap();

    void startSeek(long position);
}
