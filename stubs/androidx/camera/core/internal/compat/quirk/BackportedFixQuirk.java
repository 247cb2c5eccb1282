// Stand-in for a renamed CameraX internal (the backported-fix quirk): its static descriptor.
package androidx.camera.core.internal.compat.quirk;

import unnamed.QuirkDescriptor;

public final class BackportedFixQuirk {
    public static final QuirkDescriptor a = new QuirkDescriptor(BackportedFixQuirk.class);

    private BackportedFixQuirk() {
    }
}
