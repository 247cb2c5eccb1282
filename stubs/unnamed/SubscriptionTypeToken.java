// Stand-in for a renamed Gson TypeToken of PushSubscription.
package unnamed;

import java.lang.reflect.Type;

public class SubscriptionTypeToken {
    public final Type type = PushSubscription.class;
}
