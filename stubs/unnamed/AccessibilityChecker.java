// Stand-in for a renamed Gson internal (ReflectionAccessFilterHelper.AccessChecker).
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibilityChecker {
    public abstract boolean isAccessible(Object object, AccessibleObject member);
}
