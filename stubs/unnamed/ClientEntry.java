// Stand-in for a renamed library client entry (origin unclear): counts its refreshes.
package unnamed;

public class ClientEntry {
    public int refreshCount;
}
