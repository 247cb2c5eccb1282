/*
 * Connects the line-driven console in Start to the location SDK's Kotlin facade and to the Flutter
 * plug-in's watchPosition stream, all under Robolectric. The constructor initialises BGGeo for the
 * activity and attaches a printer to every SDK event, then binds the plug-in's stream handler to
 * its event channel and listens on that channel as Dart would. Suspend calls go through launch,
 * which runs them with runBlocking on a common-pool thread. await turns the main looper until such
 * a call finishes, while background returns after a short spin so that later input lines can
 * answer the call. location, waitSeconds and permission play the device's part, and command maps
 * the `sdk ...` words onto calls on the facade.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.Data;

import com.dorbefen.flutter.backgroundgeolocation.streams.WatchPositionStreamHandler;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.edit.Editor;
import com.dorbefen.locationmanager.kotlin.BGGeo;
import com.dorbefen.locationmanager.kotlin.EventSubscription;
import com.dorbefen.locationmanager.kotlin.Geofence;
import com.dorbefen.locationmanager.kotlin.Logger;
import com.dorbefen.locationmanager.kotlin.TransistorAuthorizationService;
import com.dorbefen.locationmanager.kotlin.TransistorToken;
import com.dorbefen.locationmanager.kotlin.config.LogLevel;
import com.dorbefen.locationmanager.kotlin.events.LocationEvent;
import com.dorbefen.locationmanager.location.SingleLocationRequest;
import com.dorbefen.locationmanager.util.TSEventBus;
import com.dorbefen.locationmanager.workers.SingleLocationJob;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import tracker.TrackerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's device and Dart-plug-in part for the location SDK: feeds fixes, answers the
 * permission dialog, lets time pass, and drives the SDK through BGGeo, printing its events.
 */
final class Sdk {
    /** The plug-in's event channel for watchPosition, which the Dart side listens to. */
    static final String WATCH_CHANNEL = "com.dorbefen.flutter.backgroundgeolocation/events/watchPosition";
    /** The device's wall clock at elapsed-realtime 0; `wait` moves both on. */
    private static final long BOOT_TIME = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    /**
     * Activity whose shadows the device actions work through: its LocationManager, its activities
     * started for a result, its package manager and its application.
     */
    private final Activity activity;
    /**
     * Singleton fetched only after init; every command reaches the SDK through it.
     */
    private final BGGeo geo;
    /**
     * Bound to WATCH_CHANNEL in the constructor; each `watch` emits into it under its own stream
     * id.
     */
    private final WatchPositionStreamHandler watchStream = new WatchPositionStreamHandler();
    /**
     * Created on the first `ready` that carries credentials and kept, so every later token uses
     * the same server.
     */
    private TrackerServer tracker;
    /**
     * Holds only the newest watchPosition subscription; a second `watch` overwrites the reference,
     * so `unwatch` closes only the latest one.
     */
    private EventSubscription watch;
    /**
     * Source of stream ids: the first watch emits with id 1, the second with id 2, and so on.
     */
    private int watchCount;

    /**
     * Order matters: init must run before getInstance. The listeners are attached before any
     * command runs, so events caused by later commands are printed. The activity must be a
     * FlutterFragmentActivity with an engine, or the cast below throws.
     */
    Sdk(Activity activity) {
        this.activity = activity;
        BGGeo.Companion.init(activity);
        geo = BGGeo.Companion.getInstance();
        geo.setActivity(activity);
        // Each listener returns print's Unit, which is the return type the Kotlin function types
        // expect.
        geo.onLocation(e -> print("location", e.getEvent()));
        geo.onMotionChange(e -> print("motionchange", e.getEvent()));
        geo.onEnabledChange(e -> print("enabledchange", e.getEnabled()));
        geo.onGeofence(e -> print("geofence", e.getEvent()));
        geo.onGeofencesChange(e -> print("geofenceschange", e.getEvent()));
        geo.onHttp(e -> print("http", e.getEvent()));
        geo.onSchedule(e -> print("schedule", e.getState()));
        geo.onProviderChange(e -> print("providerchange", e));
        geo.onAuthorization(e -> print("authorization", e.getEvent()));
        geo.onHeartbeat(e -> print("heartbeat", e.getEvent()));
        // Filtered locations are printed through toJson rather than through the event's default
        // string form.
        geo.onLocationFilter(e -> print("locationfilter", e.getEvent().toJson()));
        geo.onConnectivityChange(e -> print("connectivitychange", e.getEvent()));
        geo.onPowerSaveChange(e -> print("powersavechange", e.getEvent()));
        geo.onActivityChange(e -> print("activitychange", e.getEvent()));
        geo.onNotificationAction(name -> print("notificationaction", name));
        // Single-location results come over the SDK's event bus instead of through a BGGeo
        // listener, so they are subscribed to separately and cast to SingleLocationResult before
        // printing.
        TSEventBus.get().on(TSEventBus.EVENT_SINGLE_LOCATION, result -> {
            com.dorbefen.locationmanager.event.SingleLocationResult r = (com.dorbefen.locationmanager.event.SingleLocationResult) result;
            print("singlelocation", r.action + " " + r.location);
        });
        // The plug-in registers its watchPosition stream; the Dart side listens to it.
        DartExecutor dart = ((FlutterFragmentActivity) activity).getFlutterEngine().getDartExecutor();
        // Binding the handler on the engine's binary messenger lets the listen call below reach it
        // under the same channel name.
        new EventChannel(dart.getBinaryMessenger(), WATCH_CHANNEL).setStreamHandler(watchStream);
        // Plays the Dart listener: every event, error or end of stream on the channel is printed
        // with a "to dart" prefix, and events are rendered as JSON through JSONObject.wrap.
        dart.listen(WATCH_CHANNEL, null, new EventChannel.EventSink() {
            @Override public void success(Object event) { System.out.println("to dart: stream watchPosition " + JSONObject.wrap(event)); }
            @Override public void error(String code, String message, Object details) { System.out.println("to dart: stream watchPosition error " + code + " " + message); }
            @Override public void endOfStream() { System.out.println("to dart: stream watchPosition end"); }
        });
    }

    /**
     * Derives the wall clock from elapsed-realtime, so idling the looper moves it. For example,
     * with BOOT_TIME 1,000,000 and elapsed time 2,000, a 5 s idle changes the result from
     * 1,002,000 to 1,007,000.
     */
    static long wallClock() {
        return BOOT_TIME + SystemClock.elapsedRealtime();
    }

    /**
     * Returns Unit.INSTANCE so that the method can serve directly as the body of Kotlin Function1
     * listeners.
     */
    static Unit print(String name, Object event) {
        System.out.println("event: " + name + " " + event);
        return Unit.INSTANCE;
    }

    /** Starts a suspend call of the Kotlin API on another thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CompletableFuture<Object> launch(Function1<Continuation, Object> call) {
        // supplyAsync without an executor runs on the common ForkJoinPool, which keeps the calling
        // main thread free to turn the looper while the call runs.
        return CompletableFuture.supplyAsync(() -> {
            try {
                // runBlocking starts a coroutine whose body invokes call with that coroutine's
                // continuation, and it blocks the worker until the suspend function completes; the
                // call's result becomes the future's value.
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
            } catch (InterruptedException e) {
                // The supplier cannot throw checked exceptions, so interruption is wrapped; the
                // future then completes exceptionally.
                throw new IllegalStateException(e);
            }
        });
    }

    /** Runs a suspend call of the Kotlin API while the main looper turns; prints a failure. */
    @SuppressWarnings("unchecked")
    static <T> T await(Function1<Continuation, Object> call) throws InterruptedException {
        CompletableFuture<Object> done = launch(call);
        // The host's clock runs along, so the SDK's timeouts can fire.
        while (!done.isDone()) {
            // Each round moves the main looper's clock 10 ms ahead and runs whatever is due, so a
            // call waiting on main-thread work or on an SDK timeout can finish. A 5 s timeout
            // takes about 500 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep gives the worker thread time to run between rounds.
            Thread.sleep(10);
        }
        try {
            // Unchecked cast: a caller that assigns the result to the wrong type gets a
            // ClassCastException at its own assignment.
            return (T) done.get();
        } catch (ExecutionException e) {
            // Failures are printed and turned into null, so callers such as `last`, `upload` and
            // the geofence listing receive null.
            System.out.println("failed: " + e.getCause().getMessage());
            return null;
        }
    }

    /** Runs a suspend call of the Kotlin API in the background, so later lines can answer it; prints its answer. */
    static CompletableFuture<Void> background(String name, Function1<Continuation, Object> call) throws InterruptedException {
        // handle runs however the call ends and returns null, so the returned future only signals
        // that the answer has been printed. A LocationEvent answer is printed as its event; any
        // other answer is printed as it is.
        CompletableFuture<Void> done = launch(call).handle((answer, error) -> {
            if (error != null) System.out.println("failed: " + error.getCause().getMessage());
            else System.out.println(name + ": " + (answer instanceof LocationEvent ? ((LocationEvent) answer).getEvent() : answer));
            return null;
        });
        // Lets the call reach the SDK before the next line.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of idle plus 10 ms of real sleep, about 200 ms, give the worker time
            // to enter the SDK and post its main-thread work. Unlike await, this loop does not
            // move the looper's clock.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Most callers ignore the future; `permission` polls it so it can stop waiting early.
        return done;
    }

    /** The device reports a GPS fix, stamped with the device's clocks. */
    void location(String[] args) throws InterruptedException {
        // The SDK's background work (a job asking for its next fix) settles first.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundGeolocation.getThreadPool();
        // Waits at most 200 × 10 ms, 2 s, for the SDK pool to have no active task. If the pool is
        // still busy after that, the fix is sent anyway.
        for (int i = 0; i < 200 && pool.getActiveCount() > 0; i++) Thread.sleep(10);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(args[0]));
        location.setLongitude(Double.parseDouble(args[1]));
        // Accuracy defaults to 10 when the third word is absent, so `location 52.5 13.4` produces
        // a fix with accuracy 10.
        location.setAccuracy(args.length > 2 ? Float.parseFloat(args[2]) : 10f);
        // The fix time and the elapsed nanos both come from the same clocks that `wait` moves, so
        // the two timestamps agree with each other and with wallClock.
        location.setTime(wallClock());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Hands the fix to the listeners registered on the shadow LocationManager.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Time passes on the main looper (timeouts, intervals, the schedule). */
    static void waitSeconds(String seconds) {
        // Seconds may be fractional: `wait 1.5` idles 1500 ms. The cast truncates, so 0.0005 idles
        // 0 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(seconds) * 1000)));
    }

    /** The user answers the permission dialog now showing: grant, deny (asked again later) or never (don't ask again). */
    void permission(String answer) {
        // Only "grant" grants. "deny" and every other word deny, and they differ only in the
        // rationale flag set below.
        boolean grant = "grant".equals(answer);
        // Takes, and so removes, the next activity started for a result; that activity is treated
        // as the permission dialog.
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        if (dialog == null) {
            System.out.println("no permission dialog");
            return;
        }
        // The names come from the request intent, and the results array gives one identical code
        // per name.
        String[] permissions = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Recording the outcome on the application shadow makes later permission checks match the
        // dialog's answer.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(permissions);
        else shadowOf(activity.getApplication()).denyPermissions(permissions);
        // A first denial leaves the rationale to show; "don't ask again" removes it.
        for (String permission : permissions) shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, "deny".equals(answer));
        // The message knows three outcomes: grant, deny, and anything else, which is reported as
        // "don't ask again".
        System.out.println("dialog answered: " + Arrays.toString(permissions) + (grant ? " granted" : "deny".equals(answer) ? " denied" : " denied, don't ask again"));
        // Returns the names and the per-name codes to the activity under the original request
        // intent, which is how the activity receives a closed permission dialog.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * args holds at most three words, because Start splits with a limit. rest rejoins every word
     * after the first with single spaces, so `sdk config {"app": {...}}` arrives as [config,
     * {"app":, {...}}] and rest holds the JSON again.
     */
    void command(String[] args) throws Exception {
        // For example, [position, 15] gives rest "15", and a single word gives "".
        String rest = args.length > 1 ? String.join(" ", Arrays.copyOfRange(args, 1, args.length)) : "";
        switch (args[0]) {
            case "ready": {
                // When words follow `ready`, args[1] and args[2] are taken as the org and the user
                // for a token, so both must be present.
                TransistorToken token = rest.isEmpty() ? null : token(args[1], args[2]);
                // The callback given to ready ignores its argument; await blocks until ready
                // completes.
                await(c -> geo.ready(true, token, e -> Unit.INSTANCE, c));
                System.out.println("ready");
                break;
            }
            case "config": {
                Editor editor = TSConfig.getInstance(activity).edit();
                // rest maps each group to its settings. For example,
                // {"geolocation":{"distanceFilter":10}} puts distanceFilter 10 through
                // editor.geo().
                JSONObject groups = new JSONObject(rest);
                for (java.util.Iterator<String> keys = groups.keys(); keys.hasNext(); ) {
                    String group = keys.next();
                    JSONObject values = groups.getJSONObject(group);
                    for (java.util.Iterator<String> names = values.keys(); names.hasNext(); ) {
                        String name = names.next();
                        Object value = values.get(name);
                        switch (group) {
                            case "http": editor.http().put(name, value); break;
                            case "geolocation": editor.geo().put(name, value); break;
                            case "persistence": editor.persistence().put(name, value); break;
                            case "app": editor.app().put(name, value); break;
                            case "logger": editor.logger().put(name, value); break;
                            // Any group name not listed above, not only "activity", is written to
                            // the activity group.
                            default: editor.activity().put(name, value);
                        }
                    }
                }
                // Nothing takes effect until this single commit, which runs after every group has
                // been written.
                editor.commit();
                System.out.println("config committed");
                break;
            }
            case "start": await(geo::start); break;
            case "stop": await(geo::stop); break;
            case "startGeofences": await(geo::startGeofences); break;
            // Any argument other than exactly "moving", including none, passes false.
            case "pace": geo.changePace("moving".equals(rest)); break;
            case "position": {
                // The timeout defaults to 30 when no argument is given.
                int timeout = rest.isEmpty() ? 30 : Integer.parseInt(rest);
                // Runs in the background so that later `location` lines can supply the fix the
                // request waits for; the answer is printed whenever it arrives.
                background("position", c -> geo.getCurrentPosition(timeout, 0, 0, 1, null, null, c));
                break;
            }
            case "watch": {
                // Each watched location goes to Dart through the plug-in's stream.
                int streamId = ++watchCount;
                // rest is parsed as a long and passed together with 60 and two nulls as they
                // stand. Every event is emitted on the plug-in stream under this watch's id, and
                // errors are printed with their code.
                watch = geo.watchPosition(Long.parseLong(rest), 60, null, null, e -> {
                    watchStream.emit(streamId, e.getEvent());
                    return Unit.INSTANCE;
                }, code -> print("watchposition error", code));
                break;
            }
            case "unwatch":
                // The reference stays set after close, so a later `unwatch` closes the same
                // subscription again.
                if (watch != null) watch.close();
                break;
            case "last": {
                // await yields null on failure, which prints as "last: null".
                LocationEvent event = await(c -> geo.getLastLocation(false, c));
                System.out.println("last: " + (event == null ? null : event.getEvent()));
                break;
            }
            case "odometer":
                // setOdometer runs in the background, so the odometer printed next may still show
                // the old value.
                if (!rest.isEmpty()) background("setOdometer", c -> geo.setOdometer(Double.parseDouble(rest), c));
                System.out.println("odometer: " + geo.getState().getOdometer());
                break;
            case "state": System.out.println("state: " + geo.getState()); break;
            // The four zeros are passed to the store's all call as they stand.
            case "locations": System.out.println("locations: " + await(c -> geo.getStore().all(0, 0, 0, 0, c))); break;
            case "count": System.out.println("count: " + geo.getStore().getCount()); break;
            case "sync": System.out.println("synced: " + await(geo.getStore()::sync)); break;
            case "destroy": await(geo.getStore()::destroyAllAsync); break;
            case "schedule":
                if ("stop".equals(rest)) geo.stopSchedule();
                else System.out.println("schedule started: " + geo.startSchedule());
                break;
            case "permission": {
                // Answered later by the `permission ...` lines, so this waits only for the dialog to show.
                CompletableFuture<Void> request = background("permission", c -> geo.getAuthorization().requestPermission(c));
                // Stops at the first of three events: the request finishing, an activity for a
                // result appearing, or 500 rounds of 10 ms, about 5 s. peek leaves the dialog
                // queued for `permission` to take.
                for (int i = 0; i < 500 && !request.isDone() && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                break;
            }
            case "geofence": geofence(args); break;
            // Resets the stored configuration through TSConfig, apart from the facade.
            case "reset": TSConfig.getInstance(activity).reset(); System.out.println("config reset"); break;
            case "provider": System.out.println("provider: " + geo.getAuthorization().getState()); break;
            case "task": {
                // `task stop 3` stops background task 3. Any other second word starts a task and
                // prints its id once it has started.
                if ("stop".equals(args[1])) {
                    geo.getApp().stopBackgroundTask(Integer.parseInt(args[2]));
                } else {
                    geo.getApp().startBackgroundTask(id -> print("backgroundtask started", id));
                }
                break;
            }
            case "single":
                // rest is parsed as the job's int argument, and the job gets empty input data.
                SingleLocationJob.enqueue(activity, Integer.parseInt(rest), Data.EMPTY);
                break;
            case "request": {
                // Needs two numbers: the first is passed as an int and the second is multiplied by
                // 1000, so `request 3 5` passes 3 and 5000.
                String[] n = rest.split("\\s+");
                // start launches the request, and its callback prints either the location or the
                // error code.
                new SingleLocationRequest(activity, 1, Integer.parseInt(n[0]), Long.parseLong(n[1]) * 1000, new TSLocationCallback() {
                    @Override public void onLocation(com.dorbefen.locationmanager.event.LocationEvent event) { print("request location", event); }
                    @Override public void onError(Integer code) { print("request error", code); }
                }).start();
                break;
            }
            case "log": log(args); break;
            default: System.out.println("unknown sdk command: " + args[0]);
        }
    }

    /**
     * args[2] is the whole remainder after the sub-command, because Start splits with a limit of
     * three. A sub-command that is not recognised is passed to logger.log together with that
     * remainder.
     */
    private void log(String[] args) throws Exception {
        Logger logger = geo.getLogger();
        String rest = args.length > 2 ? args[2] : "";
        switch (args[1]) {
            case "level":
                // valueOf needs a constant's exact name; otherwise its IllegalArgumentException
                // propagates and Start prints it.
                if (!rest.isEmpty()) logger.setLogLevel(LogLevel.valueOf(rest));
                System.out.println("log level: " + logger.getLogLevel());
                break;
            // Reads the log in ascending order with zero for the three other arguments.
            case "get": System.out.println("log:\n" + await(c -> logger.getLog(0, 0, Logger.ORDER_ASC, 0, c))); break;
            case "upload":
                // Success is printed only for a non-null result, since await has already printed
                // any failure and returned null.
                if (await(c -> logger.uploadLog(rest, 0, 0, Logger.ORDER_ASC, 0, c)) != null) System.out.println("log uploaded");
                break;
            case "email": {
                await(c -> logger.emailLog(rest, activity, 0, 0, Logger.ORDER_ASC, 0, c));
                // emailLog starts an activity whose intent carries the mail intent in
                // EXTRA_INTENT. This line takes that started activity and unwraps the mail intent
                // to print its recipients and body.
                Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("email to " + Arrays.toString(send.getStringArrayExtra(Intent.EXTRA_EMAIL)) + ":\n" + send.getStringExtra(Intent.EXTRA_TEXT));
                break;
            }
            case "destroy": await(logger::destroyLog); System.out.println("log destroyed"); break;
            // rest is parsed as the tone's int argument.
            case "tone": logger.playSound(Integer.parseInt(rest)); System.out.println("tone played: " + rest); break;
            default: logger.log(args[1], rest);
        }
    }

    /** Registers at the tracker server stand-in (started here on 127.0.0.1 when needed). */
    private TransistorToken token(String org, String user) throws Exception {
        // The server is started once and stored in the field, so later tokens reuse it and its
        // url.
        if (tracker == null) tracker = TrackerServer.start(0);
        // Finds or creates the token for this org and user at the server's url; a failure yields
        // null, as with any await.
        return await(c -> TransistorAuthorizationService.INSTANCE.findOrCreateToken(activity, org, user, tracker.url(), c));
    }

    /**
     * args[1] selects add, remove or, for any other word, a listing; args[2] carries the JSON or
     * the identifier.
     */
    private void geofence(String[] args) throws Exception {
        switch (args[1]) {
            case "add": {
                // identifier, latitude, longitude and radius are required. notifyOnEntry and
                // notifyOnExit default to true when absent.
                JSONObject json = new JSONObject(args[2]);
                Geofence.Builder builder = new Geofence.Builder()
                        .setIdentifier(json.getString("identifier"))
                        .setLatitude(json.getDouble("latitude"))
                        .setLongitude(json.getDouble("longitude"))
                        .setRadius((float) json.getDouble("radius"))
                        .setNotifyOnEntry(json.optBoolean("notifyOnEntry", true))
                        .setNotifyOnExit(json.optBoolean("notifyOnExit", true));
                Geofence geofence = builder.build();
                await(c -> geo.getGeofences().add(geofence, c));
                break;
            }
            case "remove":
                // `remove all` passes null to removeAll; any other word removes the geofence with
                // that identifier.
                if ("all".equals(args[2])) await(c -> geo.getGeofences().removeAll(null, c));
                else await(c -> geo.getGeofences().remove(args[2], c));
                break;
            default: {
                // Only the identifiers are printed, in the order getAll returns them.
                List<Geofence> all = await(c -> geo.getGeofences().getAll(c));
                List<Object> ids = new ArrayList<>();
                for (Geofence g : all) ids.add(g.getIdentifier());
                System.out.println("geofences: " + ids);
            }
        }
    }
}
