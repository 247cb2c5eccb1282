/*
 * Holds audio routing preferences and runs a dedicated handler thread for audio-switch work.
 * Per-route priorities, focus handling, forced routing and speaker options live in public fields.
 * createConfig snapshots those fields into an AudioSwitchConfig, and apply copies such a config
 * onto a device manager. createRouteOrder turns the two speaker flags into an ordered list of
 * route classes.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

public final class AudioSwitchController {
    public final Context context;
    public final HandlerThread handlerThread;
    public final Handler handler;
    public AudioDeviceManager deviceManager;
    public boolean started;
    public int currentRoute;
    public boolean forceRoute;
    public boolean speakerFirst;
    public boolean handleFocus = true;
    public int bluetoothPriority = 3;
    public int wiredPriority = 1;
    public int speakerPriority = 2;
    public int earpiecePriority = 1;
    public boolean speakerOn = true;

    public AudioSwitchController(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("LKAudioSwitchThread");
        // The thread must be started before getLooper is called, because a HandlerThread only
        // creates its looper once it runs.
        thread.start();
        this.handlerThread = thread;
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Overwrites the manager's focus and force-route flags and writes the four priorities into the
     * manager's settings object, so the config fully replaces the previous values.
     */
    public static void apply(AudioDeviceManager manager, AudioSwitchConfig config) {
        manager.handleFocus = config.handleFocus;
        AudioSettings route = manager.settings;
        route.bluetoothPriority = config.bluetoothPriority;
        route.wiredPriority = config.wiredPriority;
        route.speakerPriority = config.speakerPriority;
        route.earpiecePriority = config.earpiecePriority;
        manager.forceRoute = config.forceRoute;
    }

    /** Attaches the device-change listener to a manager before it is stored. */
    public static void attachListener(AudioDeviceManager manager, AudioDeviceListener listener) {
        manager.listener = listener;
    }

    public final AudioSwitchConfig createConfig() {
        return new AudioSwitchConfig(this.handleFocus, this.bluetoothPriority, this.wiredPriority, this.currentRoute, this.speakerPriority, this.earpiecePriority, this.forceRoute);
    }

    /**
     * speakerFirst takes precedence over speakerOn. With the defaults (speakerFirst false,
     * speakerOn true) the order is Bluetooth, Wired, Speaker, Earpiece; with speakerOn false,
     * Earpiece moves ahead of Speaker.
     */
    public final RouteOrder createRouteOrder() {
        List order;
        boolean defaultSpeaker = this.speakerOn;
        if (this.speakerFirst) {
            order = CollectionUtils.listOf(new Class[]{SpeakerRoute.class, BluetoothRoute.class, WiredRoute.class, EarpieceRoute.class});
        } else if (defaultSpeaker) {
            order = CollectionUtils.listOf(new Class[]{BluetoothRoute.class, WiredRoute.class, SpeakerRoute.class, EarpieceRoute.class});
        } else {
            order = CollectionUtils.listOf(new Class[]{BluetoothRoute.class, WiredRoute.class, EarpieceRoute.class, SpeakerRoute.class});
        }
        return new RouteOrder(order);
    }
}
