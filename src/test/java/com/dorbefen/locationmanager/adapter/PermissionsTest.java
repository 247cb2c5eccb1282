/*
 * Robolectric tests of the permission flow through BackgroundGeolocation and the Kotlin
 * Authorization wrapper. A request opens a system permission dialog, started for result from the
 * activity passed to setActivity. answer plays the user: it grants or denies each asked permission
 * in the shadow application, sets whether a rationale would show, and delivers a result intent.
 * Callbacks from collect write "name ok status" or "name failed status" into answers, so tests
 * compare both status codes and reply order. setUp resets PermissionManager and sets up a fresh
 * FragmentActivity before each test.
 */
package com.dorbefen.locationmanager.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.adapter.callback.TSRequestPermissionCallback;
import com.dorbefen.locationmanager.core.PermissionManager;
import com.dorbefen.locationmanager.event.ProviderChangeEvent;
import com.dorbefen.locationmanager.kotlin.AccuracyAuthorization;
import com.dorbefen.locationmanager.kotlin.Authorization;
import com.dorbefen.locationmanager.kotlin.PermissionStatus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final BackgroundGeolocation adapter = BackgroundGeolocation.getInstance(app);
    final List<String> answers = new ArrayList<>();
    Activity activity;
    /** The permission dialog's extras (PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, _RESULTS). */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    @Before
    public void setUp() {
        // Each test starts from a reset PermissionManager and a set-up FragmentActivity handed to
        // the adapter.
        PermissionManager.reset(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        adapter.setActivity(activity);
    }

    /**
     * Success and failure are recorded with the request's name and the status the callback
     * received.
     */
    TSRequestPermissionCallback collect(String name) {
        return new TSRequestPermissionCallback() {
            @Override public void onSuccess(int status) { answers.add(name + " ok " + status); }
            @Override public void onFailure(int status) { answers.add(name + " failed " + status); }
        };
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the user at the system dialog now showing; rationale: whether Android would still explain a refusal. */
    List<String> answer(boolean grant, boolean rationale) {
        // Idling first lets a request posted to the main looper actually start its dialog.
        idle();
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        // Fails if a second dialog was started before this one was answered.
        assertNull("one dialog at a time", shadowOf(activity).peekNextStartedActivityForResult());
        String[] permissions = dialog.intent.getStringArrayExtra(NAMES);
        int[] results = new int[permissions.length];
        // The shadow grant state and rationale flag are set per asked permission, so code reading
        // the grant state after the reply sees the user's answer.
        for (String permission : permissions) {
            if (grant) shadowOf(app).grantPermissions(permission);
            else shadowOf(app).denyPermissions(permission);
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Delivers the reply as the dialog's result with a name and result per permission, then
        // idles so the callbacks run; the names are returned so tests can check what was asked.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, permissions).putExtra(RESULTS, results));
        idle();
        return Arrays.asList(permissions);
    }

    @Test
    public void alwaysIsAskedForegroundFirstThenBackground() {
        // Without a name, fine and coarse are asked in one dialog and background in a second, and
        // a single success with status 3 follows both grants.
        adapter.requestPermission(collect("location"));
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), answer(true, false));
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_BACKGROUND_LOCATION), answer(true, false));
        assertEquals(Arrays.asList("location ok 3"), answers);
    }

    @Test
    public void aRefusalTheSystemWouldExplainIsDenied() {
        adapter.requestPermission("location", collect("location"));
        // A refusal while a rationale would still show yields status 2.
        answer(false, true);
        assertEquals(Arrays.asList("location failed 2"), answers);
    }

    @Test
    public void aPlainActivityAsksThroughThePlatformFragment() {
        // A plain Activity instead of a FragmentActivity must still open the dialog and yield
        // status 3.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.setActivity(activity);
        adapter.requestPermission("motion", collect("motion"));
        answer(true, false);
        assertEquals(Arrays.asList("motion ok 3"), answers);
    }

    @Test
    public void aRefusalWithoutRationaleIsDeniedForGood() {
        adapter.requestPermission(collect("location"));
        // A refusal with no rationale yields status 5, unlike the 2 above.
        answer(false, false);
        assertEquals(Arrays.asList("location failed 5"), answers);
    }

    @Test
    public void oneDialogAtATimeAndQueuedRequestsItCoversAreAnsweredWithIt() {
        // Three requests are queued before any dialog shows.
        adapter.requestPermission("motion", collect("motion 1"));
        adapter.requestTemporaryFullAccuracy("Purpose", collect("accuracy"));
        adapter.requestPermission("motion", collect("motion 2"));
        // Only ACTIVITY_RECOGNITION is asked first, and its grant answers both motion requests,
        // though the accuracy request was queued between them.
        assertEquals(Arrays.asList(Manifest.permission.ACTIVITY_RECOGNITION), answer(true, false));
        assertEquals(Arrays.asList("motion 1 ok 3", "motion 2 ok 3"), answers);
        // The accuracy request then shows its own dialog asking fine location; the refusal yields
        // accuracy failed 1.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), answer(false, true));
        assertEquals(Arrays.asList("motion 1 ok 3", "motion 2 ok 3", "accuracy failed 1"), answers);
    }

    @Test
    public void withoutAnActivityOrAnAnswerTheGrantStateDecides() {
        // With no activity no dialog can open: motion, already granted, yields ok 3, and location,
        // not granted, yields failed 2.
        adapter.setActivity(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        adapter.requestPermission("motion", collect("motion"));
        adapter.requestPermission(collect("location"));
        idle();
        assertEquals(Arrays.asList("motion ok 3", "location failed 2"), answers);

        adapter.setActivity(activity);
        adapter.requestTemporaryFullAccuracy("Purpose", collect("accuracy"));
        idle();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        // The dialog stays unanswered; after REQUEST_TIMEOUT_MS of looper time the accuracy
        // request fails with 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PermissionManager.REQUEST_TIMEOUT_MS));
        assertEquals(Arrays.asList("motion ok 3", "location failed 2", "accuracy failed 1"), answers);
    }

    @Test
    public void temporaryFullAccuracySuspendsUntilTheDialogIsAnswered() {
        // Holds whatever the continuation is resumed with.
        final Object[] resumed = new Object[1];
        Continuation<Object> continuation = new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { resumed[0] = result; }
        };
        // The suspending call is made from Java with an explicit continuation; it returns
        // COROUTINE_SUSPENDED while the dialog is open, and the grant resumes it with FULL.
        Object result = new Authorization(app).requestTemporaryFullAccuracy("Purpose", continuation);
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), result);
        answer(true, false);
        assertSame(AccuracyAuthorization.FULL, resumed[0]);
    }

    @Test
    public void aProviderChangeIsReportedWithTheProviderState() {
        adapter.ready(new TSCallback() {
            @Override public void onSuccess() {}
            @Override public void onFailure(String error) {}
        });
        List<ProviderChangeEvent> events = new ArrayList<>();
        adapter.onLocationProviderChange(events::add);
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // Location on, GPS on, network off, and only coarse location granted.
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The broadcast yields exactly one event whose text shows the provider flags, status 4 and
        // accuracyAuthorization 1.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        idle();
        assertEquals(1, events.size());
        assertEquals("ProviderChangeEvent{enabled=true, status=4, gps=true, network=false, accuracyAuthorization=1}", events.get(0).toString());
        // The Kotlin state for the same grants reads WHEN_IN_USE with REDUCED accuracy.
        com.dorbefen.locationmanager.kotlin.events.ProviderChangeEvent state = new Authorization(app).getState();
        assertSame(PermissionStatus.WHEN_IN_USE, state.getStatus());
        assertSame(AccuracyAuthorization.REDUCED, state.getAccuracyAuthorization());
    }
}
