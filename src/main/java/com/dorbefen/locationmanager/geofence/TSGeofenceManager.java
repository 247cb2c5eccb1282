package com.dorbefen.locationmanager.geofence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.event.EventManager;
import com.dorbefen.locationmanager.event.GeofenceEvent;
import com.dorbefen.locationmanager.event.GeofencesChangeEvent;
import com.dorbefen.locationmanager.event.LocationUpdate;
import com.dorbefen.locationmanager.location.TSLocation;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.service.TrackingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The geofences, kept in SQLite, and their monitoring: each fix the SDK sees is checked against
 * them (circle distance, polygon containment) and gives ENTER, EXIT and, after the loitering
 * delay, DWELL events; the geofences within {@code geofenceProximityRadius} of the device are the
 * monitored ones, and changes of that set go out as geofenceschange. Also owns the stationary
 * geofence armed while the device stands still.
 */
public final class TSGeofenceManager {
    private static final String TABLE = "geofences";
    private static TSGeofenceManager instance;

    private final Context context;
    private final Store store;
    private final StationaryGeofenceMonitor stationary;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Pending DWELL timers by identifier. */
    private final Map<String, Runnable> loitering = new ConcurrentHashMap<>();
    /** Identifiers of the monitored geofences. */
    private final Set<String> monitored = new LinkedHashSet<>();

    public static synchronized TSGeofenceManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new TSGeofenceManager(app);
        return instance;
    }

    private TSGeofenceManager(Context context) {
        this.context = context;
        this.store = new Store(context);
        this.stationary = new StationaryGeofenceMonitor(context, StationaryGeofenceMonitor.STATIONARY_GEOFENCE_ID);
    }

    // ── Stored geofences ──

    /** Stores these geofences; one with a stored identifier replaces it, entry state reset. */
    public void add(ArrayList<TSGeofence> geofences) {
        SQLiteDatabase db = store.getWritableDatabase();
        db.beginTransaction();
        try {
            for (TSGeofence geofence : geofences) {
                cancelLoitering(geofence.getIdentifier());
                db.insertWithOnConflict(TABLE, null, values(geofence), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        TSLog.logger.info(TSLog.info("Added " + geofences.size() + " geofence(s)"));
    }

    public boolean exists(String identifier) {
        return get(identifier) != null;
    }

    /** The stored geofence, or null. */
    public TSGeofence get(String identifier) {
        List<TSGeofence> found = query("identifier = ?", new String[] {identifier});
        return found.isEmpty() ? null : found.get(0);
    }

    public List<TSGeofence> getAll() {
        return query(null, null);
    }

    /** Removes these geofences (null: all of them); answers how many were stored. */
    public int remove(List<String> identifiers) {
        List<String> ids = new ArrayList<>();
        if (identifiers != null) ids.addAll(identifiers);
        else for (TSGeofence geofence : getAll()) ids.add(geofence.getIdentifier());
        int removed = 0;
        List<String> off = new ArrayList<>();
        for (String id : ids) {
            removed += store.getWritableDatabase().delete(TABLE, "identifier = ?", new String[] {id});
            cancelLoitering(id);
            synchronized (monitored) {
                if (monitored.remove(id)) off.add(id);
            }
        }
        if (!off.isEmpty()) events().emit("geofenceschange", new GeofencesChangeEvent(Collections.emptyList(), off));
        return removed;
    }

    private List<TSGeofence> query(String where, String[] args) {
        List<TSGeofence> list = new ArrayList<>();
        try (Cursor cursor = store.getReadableDatabase().query(TABLE, new String[] {"json"}, where, args, null, null, "rowid")) {
            while (cursor.moveToNext()) list.add(TSGeofence.fromJson(new JSONObject(cursor.getString(0))));
        } catch (org.json.JSONException | TSGeofence.Exception e) {
            throw new IllegalStateException("Stored geofence unreadable", e);
        }
        return list;
    }

    private static ContentValues values(TSGeofence geofence) {
        ContentValues values = new ContentValues();
        values.put("identifier", geofence.getIdentifier());
        values.put("json", geofence.toJson().toString());
        return values;
    }

    private void save(TSGeofence geofence) {
        store.getWritableDatabase().update(TABLE, values(geofence), "identifier = ?", new String[] {geofence.getIdentifier()});
    }

    // ── Monitoring ──

    /** Checks a fix against every stored geofence, after reporting changes of the monitored set. */
    public void checkLocation(LocationUpdate update) {
        Location location = update.getLocation();
        long proximity = TSConfig.getInstance(context).geo().geofenceProximityRadius;
        List<TSGeofence> all = getAll();
        List<TSGeofence> on = new ArrayList<>();
        List<String> off = new ArrayList<>();
        synchronized (monitored) {
            Set<String> near = new LinkedHashSet<>();
            for (TSGeofence geofence : all) {
                if (location.distanceTo(geofence.getCenter()) - geofence.getRadius() > proximity) continue;
                near.add(geofence.getIdentifier());
                if (!monitored.contains(geofence.getIdentifier())) on.add(geofence);
            }
            for (String id : monitored) if (!near.contains(id)) off.add(id);
            monitored.clear();
            monitored.addAll(near);
        }
        if (!on.isEmpty() || !off.isEmpty()) events().emit("geofenceschange", new GeofencesChangeEvent(on, off));
        CircleCheck circles = new CircleCheck(location);
        for (TSGeofence geofence : all) {
            if (geofence.isPolygon()) PolygonGeofencingProcessor.check(context, geofence, location);
            else circles.check(geofence);
        }
        StationaryExitVerifier.auditLocation(context, this, location);
    }

    /** One fix's check of circular geofences. */
    public final class CircleCheck {
        private final Location location;

        CircleCheck(Location location) {
            this.location = location;
        }

        /** Inside when the fix lies within the radius of the centre. */
        public void check(TSGeofence geofence) {
            onFinding(geofence, location.distanceTo(geofence.getCenter()) <= geofence.getRadius(), location);
        }
    }

    /**
     * Records whether a fix lies inside a geofence and reports the transition: ENTER (on the first
     * finding only with geofenceInitialTriggerEntry), EXIT (never on the first finding), and a DWELL
     * timer while inside.
     */
    void onFinding(TSGeofence geofence, boolean inside, Location location) {
        boolean first = geofence.getStateUpdatedAt() <= 0;
        boolean wasInside = geofence.getEntryState() == TSGeofence.EntryState.INSIDE.value();
        if (!first && inside == wasInside) return;
        geofence.setEntryState(inside ? TSGeofence.EntryState.INSIDE : TSGeofence.EntryState.OUTSIDE, location.getTime());
        String id = geofence.getIdentifier();
        if (inside) {
            if (geofence.getNotifyOnEntry() && (!first || TSConfig.getInstance(context).geo().geofenceInitialTriggerEntry)) {
                fire(geofence, GeofenceEvent.ACTION_ENTER, location);
            }
            if (geofence.getNotifyOnDwell()) {
                Runnable timer = new PolygonGeofencingProcessor.LoiteringEvent(context, id)::onDelayEnd;
                loitering.put(id, timer);
                handler.postDelayed(timer, geofence.getLoiteringDelay());
            }
        } else {
            cancelLoitering(id);
            if (!first && geofence.getNotifyOnExit()) fire(geofence, GeofenceEvent.ACTION_EXIT, location);
        }
        save(geofence);
    }

    /** A loitering delay ended: DWELL when the geofence is still entered. */
    void onLoiteringEnd(String identifier) {
        loitering.remove(identifier);
        TSGeofence geofence = get(identifier);
        if (geofence == null || geofence.getEntryState() != TSGeofence.EntryState.INSIDE.value()) return;
        Location location = TSLocationManager.getInstance(context).lastKnown();
        fire(geofence, GeofenceEvent.ACTION_DWELL, location != null ? location : geofence.getCenter());
        save(geofence);
    }

    private void cancelLoitering(String identifier) {
        Runnable timer = loitering.remove(identifier);
        if (timer != null) handler.removeCallbacks(timer);
    }

    private void fire(TSGeofence geofence, String action, Location location) {
        geofence.hit();
        TSLog.logger.info(TSLog.info("Geofence " + action + ": " + geofence.getIdentifier()));
        events().emit("geofence", new GeofenceEvent(geofence, action, new TSLocation(context, TSLocation.TYPE_TRACKING, location)));
    }

    private EventManager events() {
        return EventManager.getInstance(context);
    }

    // ── Stationary geofence ──

    /** Arms the stationary geofence around this location (null disarms it). */
    public void setStationaryLocation(Location location) {
        if (location != null) stationary.arm(location);
        else if (stationary.getCenter() != null) stationary.disarm();
    }

    public boolean isMonitoringStationaryRegion() {
        return stationary.getCenter() != null;
    }

    public Location getStationaryLocation() {
        return stationary.getCenter();
    }

    public void reRegisterStationaryRegion() {
        reRegisterStationaryRegion(false);
    }

    /** Arms the stationary geofence again around its anchor (nothing when none is armed). */
    public void reRegisterStationaryRegion(boolean initialTriggerExit) {
        Location anchor = stationary.getCenter();
        if (anchor == null) return;
        int configured = TSConfig.getInstance(context).geo().stationaryRadius;
        stationary.arm(anchor, configured > 0 ? configured : StationaryGeofenceMonitor.DEFAULT_RADIUS, initialTriggerExit);
    }

    /**
     * The stationary geofence reported an EXIT: a triggering fix clearly outside releases the
     * stationary state; otherwise the exit is verified with a fresh fix.
     */
    void onStationaryExit(Location triggering) {
        Location anchor = stationary.getCenter();
        TSConfig config = TSConfig.getInstance(context);
        if (anchor == null || config.getIsMoving()) return;
        if (triggering != null && !StationaryExitGuard.evaluate(config, anchor, triggering).spurious) {
            TrackingService.changePace(context, true);
        } else {
            StationaryExitVerifier.startVerification(context, this, anchor);
        }
    }

    private static final class Store extends SQLiteOpenHelper {
        Store(Context context) {
            super(context, "tslocationmanager_geofences.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE geofences (identifier TEXT PRIMARY KEY, json TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
