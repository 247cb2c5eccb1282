/*
 * Runs the app's MainActivity inside Robolectric through JUnit and drives it from standard input,
 * one command per line, playing the Dart side, the user, the device and the platform services.
 * main runs the Host test and exits with 0 or 1 according to its result. Host.run sets up
 * WorkManager, media playback, movable clocks, a boot count and a contacts provider, launches the
 * activity, then loops: each non-comment line is split into at most three words and dispatched by
 * command. Exceptions from a line are printed without ending the loop, and the main looper is
 * idled after every line. Unknown first words become Dart method calls on the channel of that
 * name.
 */
package example;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.Call;
import android.util.Base64;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dorbefen.locationmanager.core.ActivityRecognitionReceiver;
import com.dorbefen.locationmanager.core.NotificationHelper;
import com.dorbefen.locationmanager.geofence.StationaryExitVerifier;
import com.dorbefen.locationmanager.scheduler.ScheduleManager;
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.core.BootDetector;
import com.dorbefen.locationmanager.event.EventManager;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.fenrivo.memberapp.CallerIdService;
import com.fenrivo.memberapp.MainActivity;
import com.fenrivo.memberapp.MyFirebaseMessagingService;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.firebase.messaging.RemoteMessage;

import device.ContactsProvider;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host here (Robolectric), launches MainActivity and plays the
 * Dart side and the device, one command a line from standard input (see README).
 */
public final class Start {
    /**
     * The exit code follows JUnit's result, so an error outside the per-line catch, for example
     * during setup, ends the process with 1.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Host.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static final class Host {
        /**
         * Replaced on every launch and reboot; the previous activity is paused, stopped and
         * destroyed first.
         */
        ActivityController<MainActivity> controller;
        /**
         * Rebuilt on every launch, so it always wraps the current activity.
         */
        Sdk sdk;

        /**
         * The notification from the last push, kept for `tap`; it is null when that push posted
         * none.
         */
        Notification notification;
        /**
         * Set by the media create listener whenever the app creates a MediaPlayer; push reads it
         * and then clears it.
         */
        MediaPlayer player;

        @Test
        public void run() throws Exception {
            // The host's WorkManager (work-testing) and media playback.
            WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                    new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
            // Every data source gets media info with duration 1000 and preparation delay 0.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
            // The device's wall clock moves with `wait`, as elapsed-realtime does.
            ScheduleManager.clock = Sdk::wallClock;
            StationaryExitVerifier.clock = Sdk::wallClock;
            // Starts the boot count at 1; reboot raises it.
            Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "boot_count", 1);
            // The device's contacts.
            Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
            // Builds the activity and the Sdk before any input is read.
            launch(new Intent());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped.
                if (line.isEmpty() || line.startsWith("#")) continue;
                // The limit of 3 keeps everything after the second word in words[2], so JSON
                // arguments containing spaces stay in one piece.
                String[] words = line.split("\\s+", 3);
                // rest is the line after the first word, for commands that take free text or pass
                // it on.
                String rest = line.substring(words[0].length()).trim();
                try {
                    // A false result ends run, and with it the test, without reading more input.
                    if (!command(words, rest)) return;
                } catch (Exception e) {
                    // An exception from one line is printed and the loop goes on to the next line.
                    System.out.println("failed: " + e);
                }
                // Runs whatever the command posted to the main looper, without moving its clock.
                idle();
            }
        }

        /** Runs one line; false to stop. */
        boolean command(String[] words, String rest) throws Exception {
            switch (words[0]) {
                case "quit": return false;
                case "launch": launch(intent(rest)); break;
                case "reboot": reboot(); break;
                // Delivers the intent to the running activity instead of creating a new one.
                case "intent": controller.newIntent(intent(rest)); break;
                case "screen": screen(rest); break;
                // Arguments: latitude, longitude and an optional accuracy.
                case "location": sdk.location(rest.split("\\s+")); break;
                case "wait": Sdk.waitSeconds(rest); break;
                case "permission": sdk.permission(rest); break;
                case "role": role("grant".equals(rest)); break;
                case "policy": policy("grant".equals(rest)); break;
                // Split with a limit of three, so the third word keeps the rest of the line.
                case "sdk": sdk.command(rest.split("\\s+", 3)); break;
                case "push": push(rest); break;
                // Re-delivers the intent saved in the last push notification's content
                // PendingIntent.
                case "tap": controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent()); break;
                case "transition": {
                    // Play services' part: a geofence transition (1 enter, 2 exit, 4 dwell) at a position.
                    String[] t = rest.split("\\s+");
                    // Words: geofence identifier, transition code, latitude and longitude. For
                    // example, `transition home 1 52.5 13.4` reports an entry into home at that
                    // point.
                    Location at = new Location("fused");
                    at.setLatitude(Double.parseDouble(t[2]));
                    at.setLongitude(Double.parseDouble(t[3]));
                    at.setTime(Sdk.wallClock());
                    // The position is stamped with the movable wall clock, and whatever
                    // fireTransition returns is printed.
                    System.out.println("transition delivered: " + GeofencingClient.fireTransition(controller.get(), t[0], Integer.parseInt(t[1]), at));
                    break;
                }
                case "network": {
                    // The device's network becomes available or is lost.
                    for (ConnectivityManager.NetworkCallback callback : shadowOf(controller.get().getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
                        // Every registered callback gets the same network, id 1, so on and off
                        // refer to one network; any word other than "on" counts as lost.
                        if ("on".equals(rest)) callback.onAvailable(ShadowNetwork.newInstance(1)); else callback.onLost(ShadowNetwork.newInstance(1));
                    }
                    break;
                }
                case "powersave":
                    // The flag is set before the broadcast, so receivers that query the power
                    // manager see the new value.
                    shadowOf(controller.get().getSystemService(PowerManager.class)).setIsPowerSaveMode("on".equals(rest));
                    controller.get().sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
                    break;
                case "activity": {
                    // Play services' part: a detected activity (still, walking, in_vehicle, ...) and its confidence.
                    String[] a = rest.split("\\s+");
                    // The activity name is turned into its index in
                    // ActivityRecognitionReceiver.NAMES, where an unknown name gives -1, and the
                    // second word is parsed as the confidence.
                    System.out.println("activity delivered: " + ActivityRecognitionClient.deliverActivity(controller.get(),
                            ActivityRecognitionReceiver.NAMES.indexOf(a[0]), Integer.parseInt(a[1])));
                    break;
                }
                case "notification": {
                    // The user taps the SDK notification's action button of that name.
                    Notification shown = shadowOf(controller.get().getSystemService(NotificationManager.class)).getNotification(NotificationHelper.NOTIFICATION_ID);
                    boolean tapped = false;
                    // The title comes from words[2], and words[1] is not read. A missing
                    // notification or one without actions prints false; every action whose title
                    // matches is sent.
                    for (Notification.Action action : shown == null || shown.actions == null ? new Notification.Action[0] : shown.actions) {
                        if (action.title.toString().equals(words[2])) {
                            action.actionIntent.send();
                            tapped = true;
                        }
                    }
                    System.out.println("notification action tapped: " + tapped);
                    break;
                }
                // Any other first word is a Dart method call: channel, method and optional JSON
                // arguments. For example, `ch get {"id":1}` calls get on channel ch with the map
                // {id=1}.
                default: call(words[0], words.length > 1 ? words[1] : "", words.length > 2 ? fromJson(new JSONObject(words[2])) : null);
            }
            return true;
        }

        void launch(Intent intent) {
            // The old activity is taken through pause, stop and destroy before the new one is set
            // up.
            if (controller != null) controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
            // A phone offers the call-screening role.
            shadowOf(controller.get().getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_CALL_SCREENING);
            // Every message the app sends toward Dart is printed, and any reply callback is
            // answered with null so the sender is not left waiting.
            executor().setDartListener((channel, call, callback) -> {
                System.out.println("to dart: " + channel + " " + call.method + " " + JSONObject.wrap(call.arguments));
                if (callback != null) callback.success(null);
            });
            // Built after setup, so the activity passed to Sdk has already been created with its
            // Flutter engine.
            sdk = new Sdk(controller.get());
            System.out.println("started MainActivity");
        }

        /** The user answers the system's role dialog now showing. */
        void role(boolean grant) {
            ShadowActivity activity = shadowOf(controller.get());
            // Peeking first leaves a dialog of another kind queued for other commands.
            ShadowActivity.IntentForResult dialog = activity.peekNextStartedActivityForResult();
            if (dialog == null || !RoleManager.ACTION_REQUEST_ROLE.equals(dialog.intent.getAction())) {
                System.out.println("no role dialog");
                return;
            }
            // The dialog is consumed only now, once it is known to be the role request.
            activity.getNextStartedActivityForResult();
            // Only a grant records the role as held; a denial returns RESULT_CANCELED and leaves
            // the role unheld.
            if (grant) shadowOf(controller.get().getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
            System.out.println("role dialog answered: " + (grant ? "granted" : "denied"));
            activity.receiveResult(dialog.intent, grant ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        }

        /** The user answers in the Do Not Disturb access settings now showing. */
        void policy(boolean grant) {
            // Consumes started activities one by one until the access settings screen turns up;
            // any activities started before it are dropped.
            for (Intent shown; (shown = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
                if (Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS.equals(shown.getAction())) {
                    shadowOf(controller.get().getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(grant);
                    System.out.println("notification policy access " + (grant ? "granted" : "denied"));
                    return;
                }
            }
            System.out.println("no access settings showing");
        }

        /**
         * The device restarts: its boot count goes up, Play services forget their registrations, the
         * app's process ends (the SDK facade with its timers, receiver and location updates, the
         * event listeners) and MainActivity is launched anew, which builds a new facade.
         */
        void reboot() {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // Reads the count with a default of 0 and writes it plus one, so from the initial 1
            // the first reboot gives 2.
            Settings.Global.putInt(app.getContentResolver(), "boot_count", Settings.Global.getInt(app.getContentResolver(), "boot_count", 0) + 1);
            // The cached value is cleared so that the new count is read.
            BootDetector.resetBootCountCache();
            GeofencingClient.reboot();
            BackgroundGeolocation old = BackgroundGeolocation.getInstance(app);
            // Removes every pending callback of the old facade's main handler, so its timers
            // cannot run after the restart.
            ReflectionHelpers.<Handler>getField(old, "mainHandler").removeCallbacksAndMessages(null);
            app.unregisterReceiver(ReflectionHelpers.getField(old, "providerReceiver"));
            // Clearing the static instance makes the next getInstance build a fresh facade.
            ReflectionHelpers.setStaticField(BackgroundGeolocation.class, "instance", null);
            // Stops location tracking and resets the event manager, the other parts that outlive
            // the facade.
            TSLocationManager.getInstance(app).stopTracking();
            EventManager.getInstance(app).reset();
            // Launching again builds a new Sdk, which initialises BGGeo and attaches the listeners
            // anew.
            launch(new Intent());
        }

        DartExecutor executor() {
            return controller.get().getFlutterEngine().getDartExecutor();
        }

        /**
         * Values that are JSON booleans become Boolean extras and all others become strings, so
         * {"open":true,"id":5} gives a boolean open and the string "5".
         */
        static Intent intent(String json) throws Exception {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Empty text gives an ACTION_MAIN intent with no extras.
            JSONObject extras = new JSONObject(json.isEmpty() ? "{}" : json);
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = extras.get(key);
                if (value instanceof Boolean) intent.putExtra(key, (Boolean) value); else intent.putExtra(key, String.valueOf(value));
            }
            return intent;
        }

        /** A method call from Dart; waits for its answer, which may come from another thread. */
        void call(String channel, String method, Object arguments) throws InterruptedException {
            // Set by whichever result method runs, possibly on another thread, which is why it is
            // atomic.
            AtomicBoolean answered = new AtomicBoolean();
            executor().call(channel, method, arguments, new MethodChannel.Result() {
                @Override public void success(Object result) { answer("success " + JSONObject.wrap(result)); }
                @Override public void error(String code, String message, Object details) { answer("error " + code + " " + message + " " + JSONObject.wrap(details)); }
                @Override public void notImplemented() { answer("notImplemented"); }
                void answer(String text) { System.out.println("reply: " + text); answered.set(true); }
            });
            // Waits up to 60 s of real time, idling the main looper every 10 ms. If no answer
            // arrives, it returns without printing anything.
            for (long end = System.currentTimeMillis() + 60_000; !answered.get() && System.currentTimeMillis() < end; ) {
                idle();
                Thread.sleep(10);
            }
        }

        /** Firebase's part: delivers a data message to the app's messaging service; prints what it posted. */
        void push(String json) throws Exception {
            // Each value is added with getString, because data messages carry only strings.
            RemoteMessage.Builder message = new RemoteMessage.Builder("app");
            JSONObject data = new JSONObject(json);
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                message.addData(key, data.getString(key));
            }
            NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            // Cleared first, so that notification 1001 found below was posted for this message.
            manager.cancelAll();
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
            // Polls up to 50 × 20 ms, 1 s, for notification 1001, which the service may post from
            // another thread.
            for (int i = 0; i < 50 && shadowOf(manager).getNotification(1001) == null; i++) Thread.sleep(20);
            idle();
            notification = shadowOf(manager).getNotification(1001);
            // The sound counts as started only if a player was created since the last push and is
            // in STARTED state; the player is forgotten afterwards.
            System.out.println("sound: " + (player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED ? "started" : "not started"));
            player = null;
            if (notification == null) {
                System.out.println("notification: none");
                return;
            }
            // Shows where a tap would lead: the target activity's short class name and the
            // intent's extras.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            System.out.println("notification: channel=" + notification.getChannelId()
                    + " title=" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " text=" + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + " intent=" + tap.getComponent().getShortClassName() + " " + tap.getExtras());
        }

        /** Telecom's part: screens an incoming call from the number and prints what the service did. */
        void screen(String number) {
            // A fresh service is created for each screened call.
            CallerIdService service = Robolectric.buildService(CallerIdService.class).create().get();
            ShadowContentResolver resolver = shadowOf(service.getContentResolver());
            // Counting the inserts beforehand means only the contact rows written for this call
            // are printed.
            int before = resolver.getInsertStatements().size();
            Call.Details details = CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", number, null)).build();
            service.onScreenCall(details);
            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            for (ShadowContentResolver.InsertStatement insert : inserts.subList(before, inserts.size())) {
                System.out.println("contact row: " + insert.getUri() + " " + insert.getContentValues());
            }
            // Printed only when the service responded; "call allowed" is the negation of
            // disallowCall.
            shadowOf(service).getLastRespondToCallInput().ifPresent(r -> System.out.println("call allowed: " + !r.getCallResponse().getDisallowCall()));
        }

        static void idle() {
            // Runs the tasks due now on the main looper without moving its clock.
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** JSON to the values Flutter's codec gives: maps, lists, numbers, strings; "base64:..." to byte[]. */
        static Object fromJson(Object value) throws Exception {
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                Map<String, Object> map = new LinkedHashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, fromJson(object.get(key)));
                }
                return map;
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
                return list;
            }
            if (value instanceof String && ((String) value).startsWith("base64:")) {
                return Base64.decode(((String) value).substring(7), Base64.DEFAULT);
            }
            // JSONObject.NULL becomes Java null; numbers, booleans and other strings pass through
            // unchanged.
            return value == JSONObject.NULL ? null : value;
        }
    }
}
