/*
 * Enumerates the two modes, AUTO and MANUAL.
 */
package unnamed;

public enum UpdateMode {
    AUTO,
    MANUAL
}
