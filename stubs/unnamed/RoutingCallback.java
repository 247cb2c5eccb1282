// Stand-in for the AudioRouting.OnRoutingChangedListener Media3 registers (renamed); null once unregistered.
package unnamed;

public class RoutingCallback {
}
