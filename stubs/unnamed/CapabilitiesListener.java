// Stand-in for a renamed Media3 internal (RendererCapabilities.Listener).
package unnamed;

public interface CapabilitiesListener {
}
