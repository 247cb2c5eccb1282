// Stand-in for a renamed library internal (unidentified): a value handed to zo2.
package unnamed;

public class fe3 {
}
