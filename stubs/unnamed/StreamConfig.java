// Stand-in for a renamed Media3 internal (a stream's configuration).
package unnamed;

public final class StreamConfig {
}
