/*
 * Exercises TSConfig through its Editor: each test opens an edit on the shared instance, sets
 * values through group accessors such as http(), geo() and auth(), and commits. Reading back
 * through a freshly built TSConfig shows what reached storage, while reading the shared instance
 * shows the in-memory state. Other tests check that a failing commit discards the whole edit, that
 * reset restores defaults in memory and in storage, that desired accuracy can switch the location
 * filter policy, and that the Kotlin Config DSL writes the same state.
 */
package com.dorbefen.locationmanager.config;

import android.content.Context;

import com.dorbefen.locationmanager.config.edit.Editor;
import com.dorbefen.locationmanager.config.state.ConfigState;
import com.dorbefen.locationmanager.kotlin.config.AuthorizationStrategy;
import com.dorbefen.locationmanager.kotlin.config.Config;
import com.dorbefen.locationmanager.location.filter.LocationFilterPolicy;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TSConfigTest {
    /**
     * Robolectric's application context; every TSConfig in this class is built on it.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void editedGroupsAreCommittedAndSurviveANewInstance() throws Exception {
        TSConfig config = TSConfig.getInstance(context);
        Editor editor = config.edit();
        // Setters return their group, so calls chain; the method " put " is expected back trimmed
        // and upper-cased as PUT.
        editor.http().setUrl("http://127.0.0.1/locations").setMethod(" put ").setHeaders(Map.of("X-Key", "k"));
        editor.geo().setDistanceFilter(50f).setStationaryRadius(150);
        editor.geo().filter().setMaxImpliedSpeed(30);
        editor.activity().setStopOnStationary(true);
        // The persist mode is given as 7 but read back as 2 below, so commit maps this value
        // rather than storing it as given.
        editor.persistence().setPersistMode(7).setMaxDaysToPersist(9);
        editor.app().setSchedule("1-7 09:00-17:00").notification().setTitle("Tracking");
        editor.app().setBackgroundPermissionRationale(Map.of("title", "Allow"));
        editor.logger().setLogLevel(4);
        // expires is a fractional double here and is expected back as the long 3600, the fraction
        // dropped; the nested map under "n" is expected back as its string form {x=1}.
        editor.auth().setAuthorization(Map.of("accessToken", "a", "expires", 3600.9, "refreshPayload", Map.of("grant", "refresh", "n", Map.of("x", 1))));
        editor.commit();

        // A new TSConfig rather than getInstance, so these values must come from what commit
        // persisted, not from the instance that was edited.
        ConfigState state = new TSConfig(context).getState();
        assertEquals("http://127.0.0.1/locations", state.http.url);
        assertEquals("PUT", state.http.method);
        assertEquals("k", state.http.headers.getString("X-Key"));
        assertEquals(50f, state.geo.distanceFilter, 0);
        assertEquals(150, state.geo.stationaryRadius);
        assertEquals(30.0, state.geo.filter.maxImpliedSpeed, 0);
        assertTrue(state.activity.stopOnStationary);
        assertEquals(2, state.persistence.persistMode);
        assertEquals(9, state.persistence.maxDaysToPersist);
        assertEquals(List.of("1-7 09:00-17:00"), state.app.schedule);
        assertEquals("Tracking", state.app.notification.title);
        assertEquals("Allow", state.app.backgroundPermissionRationale.get("title"));
        assertEquals(4, state.logger.logLevel);
        assertEquals("a", state.auth.accessToken);
        assertEquals(3600L, state.auth.expires);
        assertEquals("refresh", state.auth.refreshPayload.get("grant"));
        assertEquals("{x=1}", state.auth.refreshPayload.get("n"));

        // A millisecond timestamp, past the int range, keeps its value as a number or a string.
        for (Object expires : List.of(1_800_000_000_000L, "1800000000001")) {
            // Each value is committed in its own edit and read back through a fresh instance, so
            // the long and the numeric string must both come out of storage as the same long.
            Editor more = config.edit();
            more.auth().setAuthorization(Map.of("expires", expires));
            more.commit();
            assertEquals(Long.parseLong(expires.toString()), new TSConfig(context).getState().auth.expires);
        }
    }

    @Test
    public void invalidValuesAreRefusedAndLeaveTheConfigAsItWas() {
        TSConfig config = TSConfig.getInstance(context);
        // Each bad edit shares its editor with a valid url change, so the check below proves
        // commit throws and drops the whole edit, not only the bad field.
        for (java.util.function.Consumer<Editor> bad : List.<java.util.function.Consumer<Editor>>of(
                e -> e.http().setMethod("DELETE"),
                e -> e.logger().setLogLevel(9),
                e -> e.geo().setDistanceFilter(-1f),
                e -> e.auth().setStrategy("OAUTH"),
                e -> e.geo().setFilter(new JSONObject(Map.of("policy", 7))))) {
            Editor editor = config.edit();
            editor.http().setUrl("http://changed");
            bad.accept(editor);
            assertThrows(RuntimeException.class, editor::commit);
            // The url still has its untouched value, so the valid change made beside the bad one
            // was not applied.
            assertEquals("", config.http().url);
        }
    }

    @Test
    public void resetRestoresDefaultsAndFirstBootIsTheFirstInstanceOnly() {
        TSConfig first = TSConfig.getInstance(context);
        // First boot is reported by the first instance in the process and not by the one built
        // after it.
        assertTrue(first.isFirstBoot());
        Editor editor = first.edit();
        editor.geo().setStationaryRadius(300);
        editor.commit();
        TSConfig second = new TSConfig(context);
        assertFalse(second.isFirstBoot());
        assertEquals(300, second.geo().stationaryRadius);

        // reset writes the default back both to this instance and to storage, as the fresh
        // instance below also reads 25.
        second.reset();
        assertEquals(25, second.geo().stationaryRadius);
        assertEquals(25, new TSConfig(context).geo().stationaryRadius);
    }

    @Test
    public void desiredAccuracyBelowHighSwitchesTheFilterUnlessTheFilterIsSet() {
        TSConfig config = TSConfig.getInstance(context);
        Editor editor = config.edit();
        // With desired accuracy 102 and no filter set in the edit, commit is expected to switch
        // the filter policy to PassThrough.
        editor.geo().setDesiredAccuracy(102);
        editor.commit();
        assertEquals(LocationFilterPolicy.PassThrough.id, config.geo().filter.policy);

        config.reset();
        editor = config.edit();
        // Here the same edit also sets the filter policy, so the explicit Conservative choice wins
        // over the accuracy-driven switch.
        editor.geo().setDesiredAccuracy(104).filter().setPolicy(LocationFilterPolicy.Conservative.id);
        editor.commit();
        assertEquals(LocationFilterPolicy.Conservative.id, config.geo().filter.policy);

        // CL accuracy: 5 m is stored as the CL value 10 and counts as high (100): no switch, and
        // a reload (a HYDRATE edit) never switches.
        config.reset();
        editor = config.edit();
        editor.geo().setUseCLLocationAccuracy(true).setDesiredAccuracy(5);
        editor.commit();
        assertEquals(10, config.geo().desiredAccuracy);
        // The policy stays Adjust both after this commit and after the reload done by the fresh
        // instance.
        assertEquals(LocationFilterPolicy.Adjust.id, new TSConfig(context).geo().filter.policy);
    }

    @Test
    public void kotlinConfigDslEditsHttpAndAuthorization() {
        // Kotlin lambdas are passed from Java as functions returning Unit, hence the Unit.INSTANCE
        // at the end of the block.
        new Config(context).edit(e -> {
            e.getHttp().setUrl("http://127.0.0.1:9/api/locations");
            e.getAuthorization().setStrategy(AuthorizationStrategy.SAS);
            e.getAuthorization().setAccessToken("access");
            e.getAuthorization().setRefreshToken("refresh");
            e.getAuthorization().setRefreshUrl("http://127.0.0.1:9/api/refresh_token");
            e.getAuthorization().setRefreshPayload(Map.of("refresh_token", "{refreshToken}"));
            e.getAuthorization().setExpires(99L);
            // Getters inside the block read values set earlier in the same block, before the edit
            // is applied.
            assertEquals("access", e.getAuthorization().getAccessToken());
            return Unit.INSTANCE;
        });
        // The shared TSConfig shows the DSL edit, so Config writes into the same state the Java
        // Editor uses.
        ConfigState state = TSConfig.getInstance(context).getState();
        assertEquals("http://127.0.0.1:9/api/locations", state.http.url);
        assertEquals("SAS", state.auth.strategy);
        assertEquals("refresh", state.auth.refreshToken);
        assertEquals("http://127.0.0.1:9/api/refresh_token", state.auth.refreshUrl);
        assertEquals("{refreshToken}", state.auth.refreshPayload.get("refresh_token"));
        assertEquals(99L, state.auth.expires);
    }
}
