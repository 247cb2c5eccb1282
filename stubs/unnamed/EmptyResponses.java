// Stand-in for an ML Kit empty protobuf message.
package unnamed;

public final class EmptyResponses {
    private static final EmptyResponses INSTANCE = new EmptyResponses();

    private EmptyResponses() {
    }

    public static EmptyResponses get() {
        return INSTANCE;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }
}
