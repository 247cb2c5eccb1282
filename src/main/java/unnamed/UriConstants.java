/*
 * Holds one int constant, zero, which is set when the class initializes.
 */
package unnamed;

import android.net.Uri;

import java.util.WeakHashMap;

public abstract class UriConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Uri.parse("*");
        Uri.parse("");
        new WeakHashMap<>();
    }
}
