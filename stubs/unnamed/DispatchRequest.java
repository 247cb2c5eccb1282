// Stand-in for a renamed library request (origin unclear): a request handed to a dispatcher.
package unnamed;

public class DispatchRequest extends PendingRequest {
}
