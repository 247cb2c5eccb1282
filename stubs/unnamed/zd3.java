// Stand-in for a renamed library internal (unidentified): a source handed on wrapped in zi.
package unnamed;

public class zd3 {
}
