// Stand-in for kotlin-stdlib's EnumEntries: the list of an enum's constants.
package unnamed;

import java.util.List;

public interface EntryList extends List {
}
