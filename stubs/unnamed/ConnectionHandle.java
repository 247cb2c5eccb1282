// Stand-in for a renamed library connection (origin unclear).
package unnamed;

public class ConnectionHandle {
}
