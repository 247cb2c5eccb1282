// Stand-in for a renamed library internal (unidentified): the context an entry is processed in.
package unnamed;

public class EntryContext {
}
