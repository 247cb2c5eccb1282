// Stand-in for a renamed kotlin-stdlib internal (Function0).
package unnamed;

public interface ValueFactory {
    Object invoke();
}
