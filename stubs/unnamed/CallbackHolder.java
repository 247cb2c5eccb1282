// Stand-in for a renamed Kotlin Function0 holder (origin unclear): the callback to invoke.
package unnamed;

import kotlin.jvm.functions.Function0;

public class CallbackHolder {
    public final Function0<?> callback;

    public CallbackHolder(Function0<?> callback) {
        this.callback = callback;
    }
}
