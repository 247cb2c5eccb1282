// Stand-in for kotlin's Function0 as renamed in the libraries: a block returning a value.
package unnamed;

public interface NoArgFunction {
    Object invoke();
}
