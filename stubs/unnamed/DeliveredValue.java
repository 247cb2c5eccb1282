// Stand-in for a renamed library internal (unidentified): a value delivered to ValueListener listeners.
package unnamed;

public class DeliveredValue {
}
