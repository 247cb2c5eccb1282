// Stand-in for a renamed PostHog internal: the reflected getters of Compose's modifier node chain.
package unnamed;

import java.lang.reflect.Method;

public final class NodeChainMethods {
    public final Method nodesGetter;
    public final Method headGetter;
    public final Method childGetter;

    public NodeChainMethods(Method nodesGetter, Method headGetter, Method childGetter) {
        this.nodesGetter = nodesGetter;
        this.headGetter = headGetter;
        this.childGetter = childGetter;
    }
}
