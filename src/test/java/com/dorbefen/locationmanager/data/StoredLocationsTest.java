/*
 * Runs the location store end to end under Robolectric: direct DataStore inserts, reads and
 * deletes; fixes fed into a started adapter and stored or not per config; HTTP sync and auto-sync
 * against a local TrackerServer; the location history cap; and tracker tokens. Most store work is
 * asynchronous, so tests block on callbacks with await or poll with until before asserting. Each
 * test starts a fresh TrackerServer and closes it afterwards.
 */
package com.dorbefen.locationmanager.data;

import android.Manifest;
import android.app.Application;
import android.location.Location;

import com.dorbefen.locationmanager.Await;
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.edit.Editor;
import com.dorbefen.locationmanager.core.LocationHistoryDao;
import com.dorbefen.locationmanager.event.HttpEvent;
import com.dorbefen.locationmanager.event.PersistEvent;
import com.dorbefen.locationmanager.kotlin.DataStore;
import com.dorbefen.locationmanager.kotlin.TransistorAuthorizationService;
import com.dorbefen.locationmanager.kotlin.TransistorToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tracker.TrackerServer;

import static com.dorbefen.locationmanager.Await.await;
import static com.dorbefen.locationmanager.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoredLocationsTest {
    /**
     * Callback for adapter calls whose result the tests do not check.
     */
    static final TSCallback IGNORE = new TSCallback() {
        @Override public void onSuccess() {}
        @Override public void onFailure(String error) {}
    };

    final Application app = RuntimeEnvironment.getApplication();
    final BackgroundGeolocation adapter = BackgroundGeolocation.getInstance(app);
    final DataStore store = new DataStore(app);
    TrackerServer server;
    /**
     * Fake time for fed fixes, advanced one second per fix so each fix is later than the one
     * before.
     */
    long clock = 1_700_000_000_000L;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Port 0 lets the system pick a free port; server.url() gives the resulting address.
        server = TrackerServer.start(0);
    }

    @After
    public void tearDown() {
        server.close();
    }

    void feed(double lat, float accuracy) {
        clock += 1000;
        Await.feed(app, lat, -73, accuracy, clock);
    }

    void configure(java.util.function.Consumer<Editor> edit) {
        // Edits and commits the shared config, as an app would between fixes.
        Editor editor = TSConfig.getInstance(app).edit();
        edit.accept(editor);
        editor.commit();
    }

    /** Registers with the tracker server and points the http config at it. */
    void useTracker() throws Exception {
        // Gets a token from the tracker server for org and alice, then sets the http url and
        // access token from it so later posts are accepted.
        TransistorToken token = await(c -> TransistorAuthorizationService.INSTANCE.findOrCreateToken(app, "org", "alice", server.url(), c));
        configure(e -> {
            e.http().setUrl(token.getApiUrl());
            e.auth().setAccessToken(token.getAccessToken());
        });
    }

    @Test
    public void insertListCountAndDestroy() throws Exception {
        for (int i = 1; i <= 5; i++) {
            int n = i;
            await(c -> store.insert(Map.of("uuid", "u" + n, "n", n), c));
        }
        assertEquals(5, store.getCount());
        // In ascending order, the call with arguments 2, 0, 2 is expected to return u3 then u4 out
        // of u1 to u5.
        List<Map<String, Object>> page = await(c -> store.all(2, 0, 2, DataStore.ORDER_ASC, c));
        assertEquals(List.of("u3", "u4"), List.of(page.get(0).get("uuid"), page.get(1).get("uuid")));
        List<Map<String, Object>> newest = await(c -> store.all(1, 1, 0, DataStore.ORDER_DESC, c));
        assertEquals("u4", newest.get(0).get("uuid"));

        // destroy returns before the row is gone, hence the poll.
        store.destroy("u1");
        until(() -> store.getCount() == 4);
        assertEquals(4, store.getCount());
        await(store::destroyAllAsync);
        assertEquals(0, store.getCount());
    }

    @Test
    public void trackedLocationsArePersistedUnlessPersistModeOrFiltersSayNot() throws Exception {
        adapter.ready(IGNORE);
        adapter.start(IGNORE);
        feed(45.0, 5);
        feed(45.0, 5);     // identical position
        feed(45.1, 500);   // beyond trackingAccuracyThreshold
        feed(45.2, 5);
        // Of the four fixes only the first and the last are expected to be stored: the duplicate
        // and the fix with 500 m accuracy are dropped.
        until(() -> store.getCount() == 2);
        assertEquals(2, store.getCount());

        configure(e -> e.persistence().setPersistMode(0));
        feed(45.3, 5);
        configure(e -> e.persistence().setPersistMode(-1));
        feed(45.4, 5);
        // Persist modes 0 and -1 should both store nothing; the sleep gives any asynchronous
        // insert time to land before the count is checked.
        Thread.sleep(100);
        assertEquals(2, store.getCount());
    }

    /** The app's own persistence. */
    public static final class Persistence {
        /**
         * Filled on the bus's delivery thread while the test thread reads it, so a thread-safe
         * list is used.
         */
        final List<PersistEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(PersistEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aPersistSubscriberGetsLocationsWhileAUrlIsSetAndOtherwiseTheyAreStored() throws Exception {
        Persistence persistence = new Persistence();
        EventBus.getDefault().register(persistence);
        try {
            adapter.ready(IGNORE);
            adapter.start(IGNORE);
            feed(47.0, 5);
            until(() -> store.getCount() == 1);
            assertEquals(1, store.getCount());
            // Without an http url the fix goes to the store and the subscriber gets nothing.
            assertTrue(persistence.events.isEmpty());

            configure(e -> e.http().setUrl(server.url() + "/api/locations"));
            feed(47.1, 5);
            until(() -> persistence.events.size() == 1);
            assertEquals(1, persistence.events.size());
            // Once a url is set the next fix goes to the subscriber instead, and the store keeps
            // its single row.
            assertEquals(1, store.getCount());
        } finally {
            EventBus.getDefault().unregister(persistence);
        }
    }

    @Test
    public void syncPostsStoredLocationsAndARefusedPostKeepsThem() throws Exception {
        List<HttpEvent> responses = new ArrayList<>();
        adapter.ready(IGNORE);
        adapter.onHttp(responses::add);
        await(c -> store.insert(Map.of("uuid", "a"), c));
        await(c -> store.insert(Map.of("uuid", "b"), c));

        configure(e -> e.http().setUrl(server.url() + "/api/locations"));
        // The url is set but there is no token, so the server refuses the post: sync fails and
        // both stored rows stay.
        assertThrows(RuntimeException.class, () -> await(store::sync));
        assertEquals(2, store.getCount());

        useTracker();
        List<Map<String, Object>> synced = await(store::sync);
        assertEquals(2, synced.size());
        // With a token the same rows are posted in insert order and removed from the store.
        assertEquals(0, store.getCount());
        assertEquals("a", server.locations.get(0).getString("uuid"));
        until(() -> responses.size() == 2);
        // The first HTTP event is the refused post with status 401, the second the successful one.
        assertEquals(401, responses.get(0).status);
        assertTrue(responses.get(1).isSuccess);
    }

    @Test
    public void autoSyncRunsAtTheThreshold() throws Exception {
        useTracker();
        // Auto-sync at threshold 3 with batch sync, so stored fixes are posted together once three
        // are stored.
        configure(e -> e.http().setAutoSyncThreshold(3).setBatchSync(true));
        adapter.ready(IGNORE);
        adapter.start(IGNORE);
        feed(46.0, 5);
        feed(46.1, 5);
        until(() -> store.getCount() == 2);
        // Two stored fixes are below the threshold, so nothing has been posted yet.
        assertTrue(server.locations.isEmpty());
        feed(46.2, 5);
        // The third fix reaches the threshold: all three are posted and the store is emptied.
        until(() -> server.locations.size() == 3 && store.getCount() == 0);
        assertEquals(3, server.locations.size());
        assertEquals(0, store.getCount());
    }

    @Test
    public void historyKeepsSpacedFixesUpToItsCap() {
        // Clears the singleton so this test works on a fresh history.
        LocationHistoryDao.instance = null;
        LocationHistoryDao history = LocationHistoryDao.getInstance(app);
        // 60 fixes, each 0.001 degrees of latitude (about 111 m) and 20 s after the one before.
        for (int i = 0; i < 60; i++) {
            Location location = new Location("gps");
            location.setLatitude(40 + i * 0.001);
            location.setTime(1_000_000L + i * 20_000L);
            history.record(location);
        }
        Location close = new Location("gps");
        close.setLatitude(40 + 59 * 0.001 + 0.00001);
        close.setTime(1_000_000L + 59 * 20_000L + 60_000L);
        // A fix about 1 m from the last one and 60 s later; the last latitude stays 40.059, so it
        // is not kept as a new record.
        history.record(close);
        // The count is expected to stop at the cap.
        assertEquals(LocationHistoryDao.MAX_RECORDS, history.count());
        assertEquals(40.059, history.loadLastLocation().getLatitude(), 1e-9);
    }

    @Test
    public void trackerTokenIsFoundCreatedCheckedAndDestroyed() throws Exception {
        TransistorToken token = await(c -> TransistorAuthorizationService.INSTANCE.findOrCreateToken(app, "org", "bob", server.url(), c));
        assertTrue(TransistorAuthorizationService.INSTANCE.hasToken(app, server.url()));
        // A second call for the same org and user is expected to return the existing token rather
        // than a new one.
        TransistorToken again = await(c -> TransistorAuthorizationService.INSTANCE.findOrCreateToken(app, "org", "bob", server.url(), c));
        assertEquals(token.getAccessToken(), again.getAccessToken());

        await(c -> TransistorAuthorizationService.INSTANCE.destroyToken(app, server.url(), c));
        assertFalse(TransistorAuthorizationService.INSTANCE.hasToken(app, server.url()));
        Exception refused = assertThrows(RuntimeException.class,
                () -> await(c -> TransistorAuthorizationService.INSTANCE.findOrCreateToken(app, "org", " ", server.url(), c)));
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("HTTP 403"));
    }
}
