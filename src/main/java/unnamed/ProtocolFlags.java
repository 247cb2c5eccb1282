/*
 * Describes a protocol entry with a name, a code and flags that is read from a Format, plus static
 * helpers for testing and building flag values.
 */
package unnamed;

public interface ProtocolFlags {
    String getName();

    int getCode();

    int getFlags();

    /**
     * Only the low three bits count. For example, code 12 gives 4, which is true; code 11 gives 3,
     * which is true only when legacyAllowed is set.
     */
    static boolean isCompactType(int code, boolean legacyAllowed) {
        int v = code & 7;
        return v == 4 || (legacyAllowed && v == 3);
    }

    // Always sets bit 0x80 in addition to the given parts.
    static int combineFlags(int part1, int part2, int part3, int part4) {
        return part1 | part2 | part3 | 0x80 | part4;
    }

    int readFrom(Format format) throws PlaybackFailure;

    default void reset() {}

    default void attach(CapabilitiesListener listener) {}
}
