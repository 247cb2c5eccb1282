/*
 * Test helpers built on Robolectric's main looper. await runs a suspend call on a pool thread and
 * turns the looper until it finishes, so main-thread work the call waits on can still run. feed
 * injects a GPS fix and drains the looper. until polls a condition for up to 20 seconds.
 */
package com.dorbefen.locationmanager;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import static org.robolectric.Shadows.shadowOf;

/** Test support: runs suspend calls and waits for background work while the main looper turns; feeds fixes. */
public final class Await {
    private Await() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T await(Function1<Continuation, Object> call) throws Exception {
        // Blocking happens on a common-pool thread; blocking the test thread would stop the main
        // looper from advancing.
        CompletableFuture<T> done = CompletableFuture.supplyAsync(() -> {
            try {
                return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // May give up after 20 seconds without failing, and then get() waits for the result.
        until(done::isDone);
        try {
            return done.get();
        } catch (ExecutionException e) {
            // Rethrows the suspend call's own exception instead of the ExecutionException wrapper.
            throw (Exception) e.getCause();
        }
    }

    /** The device reports a GPS fix; the main looper then runs what it posted. */
    public static void feed(Context context, double lat, double lon, float accuracy, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(time);
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
        // Runs what the fix triggered, so callers can assert right after feed returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Idles the looper, then sleeps 5 ms between checks, so a false condition costs up to 20
        // seconds.
        for (long end = System.nanoTime() + Duration.ofSeconds(20).toNanos(); !condition.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
