// Stand-in for a renamed datatransport CCT value type (AndroidClientInfo).
package unnamed;

public abstract class AndroidInfo {
}
