// Stand-in for a renamed kotlin-stdlib Function1: a function of one argument.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface SingleArgFunction extends Function1<Object, Object> {
}
