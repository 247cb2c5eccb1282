/*
 * Tests EventManager's buffering: events emitted before ready are held and drained on the main
 * looper after ready, and delivery can be paused and resumed through pause and resume events on
 * TSEventBus. setUp resets the singleton so each test starts with a fresh instance and an empty
 * buffer.
 */
package com.dorbefen.locationmanager.event;

import android.app.Application;
import android.os.Looper;

import com.dorbefen.locationmanager.util.TSEventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Object> received = new ArrayList<>();
    EventManager events;

    @Before
    public void setUp() {
        EventManager.resetInstance(app);
        events = EventManager.getInstance(app);
    }

    @Test
    public void aLiveEventFollowsTheBufferedOnesStillAwaitingTheirDrain() {
        events.addListener("heartbeat", received::add);
        // Emitted before ready, so it is buffered rather than delivered.
        events.emit("heartbeat", 1);
        events.ready();
        // Emitted after ready but before the looper drains the buffer; it must still arrive after
        // 1, not before it.
        events.emit("heartbeat", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2), received);
    }

    @Test
    public void aPauseDuringADrainKeepsTheRestOfTheBatchForTheResume() {
        events.addListener("heartbeat", value -> {
            received.add(value);
            // Pausing from inside the listener stops the drain after the event being handled.
            if (value.equals(1)) TSEventBus.get().emit("tslm:event_delivery:pause", null);
        });
        for (int i = 1; i <= 3; i++) events.emit("heartbeat", i);
        events.ready();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), received);
        // Events 2 and 3 stay buffered while delivery is paused.
        assertEquals(2, events.getBufferedCount());

        TSEventBus.get().emit("tslm:event_delivery:resume", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2, 3), received);
    }

    @Test
    public void aDroppedInstanceNoLongerFollowsTheDeliveryGate() {
        EventManager.resetInstance(app);
        EventManager current = EventManager.getInstance(app);
        TSEventBus.get().emit("tslm:event_delivery:pause", null);
        // The instance from setUp was dropped by resetInstance, so it no longer reacts to the
        // pause; only the current instance does.
        assertFalse(events.gatePaused);
        assertTrue(current.gatePaused);
        // Resumes again so the gate is not left paused.
        TSEventBus.get().emit("tslm:event_delivery:resume", null);
    }
}
