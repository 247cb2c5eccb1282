// Stand-in for a renamed library internal (unidentified): a value handed to ValueReceiver.
package unnamed;

public class ReceivedValue {
}
