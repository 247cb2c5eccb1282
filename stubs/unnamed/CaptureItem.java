// Stand-in for a renamed camera item (origin unclear).
package unnamed;

public class CaptureItem {
}
