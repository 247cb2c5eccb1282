// Stand-in for a renamed Media3 internal (a read result; nothing reads its members).
package unnamed;

public final class ReadResult {
}
