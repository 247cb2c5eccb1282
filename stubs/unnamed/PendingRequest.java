// Stand-in for a renamed library request (origin unclear): a request waiting to be processed.
package unnamed;

public class PendingRequest {
}
