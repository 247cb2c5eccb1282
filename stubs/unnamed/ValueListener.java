// Stand-in for a renamed library internal (unidentified): a listener of DeliveredValue values.
package unnamed;

public interface ValueListener {
    void onValue(DeliveredValue value, boolean initial);
}
