/*
 * Runs GeofenceManager's suspend API from Java by blocking on each call, then checks the whole
 * lifecycle against one manager. One circular geofence with dwell settings and extras is added
 * alone, and three more, one of them a polygon, are added as a batch. The test then checks
 * lookups, stored fields and listing order, and finally removes geofences by id, by list and, with
 * null, all together.
 */
package com.dorbefen.locationmanager.kotlin;

import android.content.Context;

import com.dorbefen.locationmanager.geofence.TSGeofence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GeofenceManagerTest {
    final Context context = RuntimeEnvironment.getApplication();
    final GeofenceManager geofences = new GeofenceManager(context);

    /** The adapter answers at once, so the suspend call completes on this thread. */
    static <T> T call(Function1<Continuation<? super T>, Object> call) throws Exception {
        // The continuation runBlocking hands its block is passed straight to the suspend function,
        // so the value that function returns becomes the block's result. An exception it throws
        // leaves call unchanged, which the not-found assertions below depend on.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    static Geofence circle(String id, double lat) throws TSGeofence.Exception {
        // Only the identifier and latitude vary; longitude -73 and radius 200 are shared by every
        // circle built here.
        return new Geofence.Builder().setIdentifier(id).setLatitude(lat).setLongitude(-73).setRadius(200).build();
    }

    List<String> ids() throws Exception {
        List<String> ids = new ArrayList<>();
        // The explicit type witness is needed because a method reference alone does not let the
        // generic call infer T; identifiers are collected in the order getAll returns them.
        for (Geofence g : GeofenceManagerTest.<List<Geofence>>call(geofences::getAll)) ids.add(g.getIdentifier());
        return ids;
    }

    @Test
    public void geofencesAreAddedFoundAndRemovedOneSeveralOrAll() throws Exception {
        // The builder refuses a geofence without an identifier, and the second case shows a circle
        // without a radius is refused too.
        assertThrows(TSGeofence.Exception.class, () -> new Geofence.Builder().setLatitude(45).setLongitude(-73).setRadius(100).build());
        assertThrows(TSGeofence.Exception.class, () -> new Geofence.Builder().setIdentifier("x").setLatitude(45).setLongitude(-73).build());

        Geofence first = new Geofence.Builder().setIdentifier("home").setLatitude(45).setLongitude(-73).setRadius(150)
                .setNotifyOnDwell(true).setLoiteringDelay(60000).setExtras(Map.of("floor", 2)).build();
        call(cont -> geofences.add(first, cont));
        List<List<Double>> square = List.of(List.of(45.1, -73.1), List.of(45.1, -73.0), List.of(45.2, -73.0), List.of(45.2, -73.1));
        // The park fence gets vertices instead of a radius, and the builder accepts that as a
        // polygon.
        List<Geofence> more = List.of(circle("work", 45.5), new Geofence.Builder().setIdentifier("park").setVertices(square).build(), circle("gym", 45.6));
        call(cont -> geofences.addAll(more, cont));

        assertTrue(call(cont -> geofences.exists("home", cont)));
        assertFalse(call(cont -> geofences.exists("school", cont)));
        Geofence home = call(cont -> geofences.get("home", cont));
        assertEquals(150, home.getRadius(), 0);
        assertEquals(Map.of("floor", 2), home.getExtras());
        assertTrue(home.getNotifyOnDwell());
        assertEquals(Geofence.EntryState.OUTSIDE, home.getEntryState());
        // A geofence that has never been crossed reports OUTSIDE and no update time.
        assertEquals(null, home.getStateUpdatedAt());
        Geofence park = call(cont -> geofences.get("park", cont));
        assertTrue(park.isPolygon());
        assertEquals(square, park.getVertices());
        // 45.15 is the mean of the four vertex latitudes (45.1, 45.1, 45.2, 45.2), so a polygon's
        // latitude is derived from its vertices.
        assertEquals(45.15, park.getLatitude(), 1e-9);
        RuntimeException missing = assertThrows(RuntimeException.class, () -> call(cont -> geofences.get("school", cont)));
        assertEquals("Geofence not found: school", missing.getMessage());
        // Single and batch adds keep insertion order: home first, then the batch in list order.
        assertEquals(List.of("home", "work", "park", "gym"), ids());

        call(cont -> geofences.remove("work", cont));
        // Removing an id that is already gone fails rather than being ignored.
        assertThrows(RuntimeException.class, () -> call(cont -> geofences.remove("work", cont)));
        call(cont -> geofences.removeAll(List.of("park", "gym"), cont));
        assertEquals(List.of("home"), ids());
        // A null list removes every remaining geofence.
        call(cont -> geofences.removeAll(null, cont));
        assertEquals(List.of(), ids());
    }
}
