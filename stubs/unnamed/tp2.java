// Stand-in for a renamed library internal (unidentified): listeners and the lock they are called under.
package unnamed;

import java.util.ArrayList;

public class tp2 {
    public final Object j = new ArrayList<kw0>();
    public final Object k = new Object();
}
