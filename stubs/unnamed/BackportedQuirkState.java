// Stand-in for a renamed CameraX internal (the backported-fix quirk's state); ProviderSupplier only creates it.
package unnamed;

public final class BackportedQuirkState {
}
