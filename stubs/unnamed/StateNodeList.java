// Stand-in for a renamed kotlinx.coroutines internal (NodeList).
package unnamed;

public final class StateNodeList {
}
