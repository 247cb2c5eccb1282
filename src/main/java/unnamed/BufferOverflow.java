/*
 * Three constants; $ENTRIES wraps values(), which lists them in declaration order.
 */
package unnamed;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;


    private static final EntryList $ENTRIES = new ArrayEntryList(values());

}
