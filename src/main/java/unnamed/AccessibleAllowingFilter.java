/*
 * Supplies an AccessibilityChecker that ignores both the object and the member it is asked about.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Treats every member as accessible.
 */
public final class AccessibleAllowingFilter extends AccessibilityChecker {
    @Override
    public final boolean isAccessible(Object object, AccessibleObject member) {
        return true;
    }
}
