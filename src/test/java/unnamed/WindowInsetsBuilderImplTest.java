/*
 * Checks how inset values set through WindowInsetsHelper and the copy-based
 * WindowInsetsBuilderImpl reach platform WindowInsets, and when view root insets are available.
 * Typed insets are set by bit mask and per-type insets by setter. A builder started from built
 * insets keeps what it does not override.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsBuilderImplTest {
    @Test
    public void buildsPlatformInsetsFromTypedAndPerTypeInsets() {
        WindowInsetsHelper builder = new WindowInsetsHelper();
        builder.setSystemGestureInsets(new Insets2(1, 0, 1, 0));
        builder.setTappableElementInsets(new Insets2(0, 2, 0, 2));
        // As asserted below, mask 1 | 2 maps to statusBars() | navigationBars() on the platform
        // insets.
        builder.setInsets(1 | 2, new Insets2(0, 24, 0, 48));
        WindowInsetsCompat built = builder.build();
        WindowInsets insets = built.toWindowInsets();
        assertEquals(Insets.of(1, 0, 1, 0), insets.getSystemGestureInsets());
        assertEquals(Insets.of(0, 2, 0, 2), insets.getTappableElementInsets());
        assertEquals(Insets.of(0, 24, 0, 48), insets.getInsets(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()));
        // No cutout was set, so none is recorded.
        assertNull(built.impl.displayCutout);

        // The API 29 builder starts from a copy and applies per-type insets through its setters.
        WindowInsetsBuilderImpl copy = new WindowInsetsBuilderImpl(built);
        copy.setMandatorySystemGestureInsets(new Insets2(3, 3, 3, 3));
        // Type 1 alone shows up as the system window insets. The copied gesture insets (1, 0, 1,
        // 0) remain, since nothing replaces them.
        copy.setInsets(1, new Insets2(0, 10, 0, 0));
        insets = copy.build().toWindowInsets();
        assertEquals(Insets.of(3, 3, 3, 3), insets.getMandatorySystemGestureInsets());
        assertEquals(Insets.of(0, 10, 0, 0), insets.getSystemWindowInsets());
        assertEquals(Insets.of(1, 0, 1, 0), insets.getSystemGestureInsets());
    }

    @Test
    public void rootInsetsNeedAnAttachedView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        // A view not yet attached to a window gives no insets.
        assertNull(ViewInsetsHelper.getInsets(view));
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(view);
        WindowInsetsCompat insets = ViewInsetsHelper.getInsets(view);
        // Once attached, the result records the root view and itself as the root insets, and is
        // marked committed.
        assertSame(view.getRootView(), insets.impl.rootView);
        assertSame(insets, insets.impl.rootInsets);
        assertTrue(insets.impl.committed);
    }
}
