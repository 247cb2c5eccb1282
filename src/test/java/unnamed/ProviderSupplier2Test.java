/*
 * Checks that ProviderSupplier2 reads from the graph's providers on each invoke: kinds 0 and 1
 * hand back the fixed core and remote objects, while kind 2 returns a different LocalStore on each
 * call.
 */
package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ProviderSupplier2Test {
    @Test
    public void eachKindAsksItsProviderAgain() {
        CoreComponent core = new CoreComponent() {
        };
        RemoteStore remote = new RemoteStore() {
        };
        ComponentGraph graph = new ComponentGraph(() -> core, () -> remote, () -> new LocalStore() {
        });
        assertSame(core, new ProviderSupplier2(graph, 0).invoke());
        assertSame(remote, new ProviderSupplier2(graph, 1).invoke());
        ProviderSupplier2 local = new ProviderSupplier2(graph, 2);
        // The LocalStore provider builds a new instance on each call, so two different results
        // show that invoke asks the provider again and does not cache.
        assertNotSame(local.invoke(), local.invoke());
    }
}
