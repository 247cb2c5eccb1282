// Stand-in for a renamed library registry (origin unclear): holds its entries, created on first use.
package unnamed;

public class EntryRegistry {
    public EntryMap entries;
}
