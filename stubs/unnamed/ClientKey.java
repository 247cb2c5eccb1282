// Stand-in for a renamed library client key (origin unclear).
package unnamed;

public class ClientKey {
}
