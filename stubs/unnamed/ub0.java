// Stand-in for a renamed kotlin-stdlib internal (Continuation).
package unnamed;

public interface ub0 {
}
