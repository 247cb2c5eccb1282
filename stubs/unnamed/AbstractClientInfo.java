// Stand-in for a renamed datatransport CCT value type (ClientInfo): the base of ClientInfoData.
package unnamed;

public abstract class AbstractClientInfo {
}
