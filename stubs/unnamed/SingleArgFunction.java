// Stand-in for kotlin's Function1 as renamed in the libraries: a one-argument block.
package unnamed;

public interface SingleArgFunction {
    Object invoke(Object argument);
}
