// Stand-in for the class a renamed CallbackToFutureAdapter.getFuture tags its completer with (any class does).
package unnamed;

public final class Strings {
    private Strings() {
    }
}
