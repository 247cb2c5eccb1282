// Stand-in for a renamed kotlin-stdlib Function0: a value supplier with no arguments.
package unnamed;

public interface ValueFactory {
    Object invoke();
}
