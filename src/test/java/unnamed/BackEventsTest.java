/*
 * Checks that BackEvents.create builds a BackEvent whose swipe edge, touch coordinates and
 * progress read back exactly as passed; Robolectric supplies the Android class in a JVM test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.window.BackEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackEventsTest {
    @Test
    public void createsABackEventWithTheEdgeInPlace() {
        BackEvent event = BackEvents.create(BackEvent.EDGE_RIGHT, 10f, 20f, 0.25f);
        assertEquals(BackEvent.EDGE_RIGHT, event.getSwipeEdge());
        assertEquals(10f, event.getTouchX(), 0f);
        assertEquals(20f, event.getTouchY(), 0f);
        assertEquals(0.25f, event.getProgress(), 0f);
    }
}
