// Stand-in for Media3's DecoderCounters (renamed): used as a monitor.
package unnamed;

public class DecodeStats {
}
