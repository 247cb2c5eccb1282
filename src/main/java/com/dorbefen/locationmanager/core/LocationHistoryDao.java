/*
 * Keeps a rolling history of location fixes in a SQLite table of at most MAX_RECORDS rows and
 * reads them back as Location objects. record checks each new fix against lastLocation, which it
 * loads on demand from the newest row, then inserts the fix and trims older rows. getRecent
 * filters rows by a wall-clock cutoff, newest first, and rebuilds each one through fromCursor. One
 * shared instance comes from createInstance or getInstance, and its synchronized methods serialize
 * use of lastLocation and the database. Failures inside getRecent, record, count and clear are
 * caught and either logged or ignored, so these methods do not throw.
 */
package com.dorbefen.locationmanager.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import com.dorbefen.locationmanager.logger.TSLog;

import java.util.ArrayList;
import java.util.List;

/*
 * Keeps the most recently recorded locations in a capped SQLite table. A new
 * location is stored only when it is far enough, in both time and distance,
 * from the previously stored one.
 */
public class LocationHistoryDao {

    /** Maximum number of rows kept in the history table. */
    public static final int MAX_RECORDS = 50;

    /** Locations recorded less than this many ms after the previous one are skipped. */
    public static final long MIN_INTERVAL_MS = 10_000L;

    /** Locations closer than this (meters) to the previous one are skipped. */
    public static final float MIN_DISTANCE_METERS = 20f;

    /**
     * Shared instance returned by createInstance and getInstance; it stays null until one of them
     * first runs.
     */
    public static LocationHistoryDao instance;

    public final DatabaseHelper dbHelper;
    /**
     * The stored fix that record compares new fixes against; null means it has not been loaded yet
     * or the table was cleared, and record reloads it then.
     */
    public Location lastLocation;

    public static synchronized LocationHistoryDao createInstance(Context context) {
        if (instance == null) {
            instance = new LocationHistoryDao(context);
        }
        return instance;
    }

    /**
     * Hands createInstance the application context, so the helper is bound to the application
     * rather than to the caller's context.
     */
    public static LocationHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = createInstance(context.getApplicationContext());
        }
        return instance;
    }

    public LocationHistoryDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns up to {@code limit} fixes no older than {@code maxAgeMs}, newest first.
     * Each Location carries a synthesized elapsedRealtimeNanos.
     */
    public synchronized List<Location> getRecent(long maxAgeMs, int limit) {
        List<Location> results = new ArrayList<>();
        try {
            // Cutoff in epoch milliseconds is compared with the stored time column; for example,
            // maxAgeMs 60000 at a current time of 1000000 gives 940000, and only rows stamped at
            // or after that qualify.
            String cutoff = String.valueOf(System.currentTimeMillis() - maxAgeMs);
            // Rows are ordered by the autoincrement id, which is insertion order, so newest means
            // most recently recorded; the limit applies after the age filter.
            Cursor cursor = dbHelper.getReadableDatabase().query(
                    TABLE_NAME, null, TIME + " >= ?", new String[]{cutoff}, null, null, "id DESC", String.valueOf(limit));
            try {
                while (cursor.moveToNext()) {
                    results.add(fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            TSLog.logger.warn(TSLog.warn("LocationHistoryDAO.recent failed: " + e.getMessage()));
        }
        return results;
    }

    /**
     * Each nullable column is applied only when it is non-null, so a missing speed, bearing or
     * altitude stays unset on the Location and its has-check reports false.
     */
    public static Location fromCursor(Cursor cursor) {
        Location loc = new Location(cursor.getString(cursor.getColumnIndexOrThrow(COL_PROVIDER)));
        long time = cursor.getLong(cursor.getColumnIndexOrThrow(TIME));
        loc.setTime(time);
        loc.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow(LATITUDE)));
        loc.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow(LONGITUDE)));
        loc.setAccuracy(cursor.getFloat(cursor.getColumnIndexOrThrow(ACCURACY)));

        int idx = cursor.getColumnIndexOrThrow(SPEED);
        if (!cursor.isNull(idx)) loc.setSpeed(cursor.getFloat(idx));
        idx = cursor.getColumnIndexOrThrow(BEARING);
        if (!cursor.isNull(idx)) loc.setBearing(cursor.getFloat(idx));
        idx = cursor.getColumnIndexOrThrow(ALTITUDE);
        if (!cursor.isNull(idx)) loc.setAltitude(cursor.getDouble(idx));
        // The accuracy setters exist only from API 26, matching the version check under which
        // record writes these columns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            idx = cursor.getColumnIndexOrThrow(SPEED_ACCURACY);
            if (!cursor.isNull(idx)) loc.setSpeedAccuracyMetersPerSecond(cursor.getFloat(idx));
            idx = cursor.getColumnIndexOrThrow(BEARING_ACCURACY);
            if (!cursor.isNull(idx)) loc.setBearingAccuracyDegrees(cursor.getFloat(idx));
            idx = cursor.getColumnIndexOrThrow(VERTICAL_ACCURACY);
            if (!cursor.isNull(idx)) loc.setVerticalAccuracyMeters(cursor.getFloat(idx));
        }
        // setMock exists only from API 31, so on older releases the stored flag is read past and
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (cursor.getInt(cursor.getColumnIndexOrThrow(MOCK)) == 1) {
                loc.setMock(true);
            }
        }
        // Derive elapsedRealtimeNanos from the fix's age relative to wall-clock time.
        long age = Math.max(0, System.currentTimeMillis() - time);
        // Example: a fix stored 5000 ms ago gives elapsedRealtimeNanos equal to now minus
        // 5000000000 ns; a time in the future clamps the age to 0, so it gets the current value.
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - (age * 1_000_000L));
        return loc;
    }

    /**
     * A fix is stored when there is no previous fix, or when it is both at least MIN_INTERVAL_MS
     * later and at least MIN_DISTANCE_METERS away from it.
     */
    public synchronized void record(Location location) {
        if (lastLocation == null) {
            // Loading the newest row lets throttling carry on across a fresh instance as long as
            // the table still has rows.
            lastLocation = loadLastLocation();
        }
        if (lastLocation != null) {
            // A fix that is older than the reference gives a negative interval, which falls below
            // the threshold, so it is skipped.
            long intervalMs = location.getTime() - lastLocation.getTime();
            float distance = location.distanceTo(lastLocation);
            // Example: a fix 15000 ms later but only 12 m away is skipped, and so is one 500 m
            // away but only 8000 ms later.
            if (intervalMs < MIN_INTERVAL_MS || distance < MIN_DISTANCE_METERS) {
                return;
            }
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TIME, location.getTime());
            values.put(COL_PROVIDER, location.getProvider());
            values.put(LATITUDE, location.getLatitude());
            values.put(LONGITUDE, location.getLongitude());
            values.put(ACCURACY, location.getAccuracy());
            if (location.hasSpeed()) values.put(SPEED, location.getSpeed());
            if (location.hasBearing()) values.put(BEARING, location.getBearing());
            if (location.hasAltitude()) values.put(ALTITUDE, location.getAltitude());
            // These accessors exist only from API 26 (O), as their setters in the reader.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (location.hasSpeedAccuracy()) values.put(SPEED_ACCURACY, location.getSpeedAccuracyMetersPerSecond());
                if (location.hasBearingAccuracy()) values.put(BEARING_ACCURACY, location.getBearingAccuracyDegrees());
                if (location.hasVerticalAccuracy()) values.put(VERTICAL_ACCURACY, location.getVerticalAccuracyMeters());
            }
            // Always written as 0 or 1 because the column is NOT NULL; fromCursor treats only 1 as
            // mock.
            values.put(MOCK, location.isFromMockProvider() ? 1 : 0);
            db.insert(TABLE_NAME, null, values);
            // Keeps only the MAX_RECORDS highest ids after every insert; for example, the 51st
            // insert deletes the row with the smallest id.
            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE id NOT IN " +
                    "(SELECT id FROM " + TABLE_NAME + " ORDER BY id DESC LIMIT " + MAX_RECORDS + ")");
            // A copy is kept so later changes to the caller's object do not move the reference; it
            // is set only after the insert and trim succeed, so a failed write keeps the previous
            // reference.
            lastLocation = new Location(location);
        } catch (Exception e) {
            TSLog.logger.warn(TSLog.warn("LocationHistoryDAO.record failed: " + e.getMessage()));
        }
    }

    public synchronized int count() {
        int count = 0;
        try {
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME, null);
            try {
                // On any error count stays 0, the same result as for an empty table.
                if (cursor.moveToFirst()) count = cursor.getInt(0);
            } finally {
                cursor.close();
            }
        } catch (Exception ignored) {}
        return count;
    }

    public synchronized void clear() {
        try {
            dbHelper.getWritableDatabase().delete(TABLE_NAME, null, null);
            // With the reference cleared and no rows left, the next record call stores its fix
            // without any threshold check.
            lastLocation = null;
        } catch (Exception ignored) {}
    }

    public final Location loadLastLocation() {
        // The age is large enough that the cutoff falls before any stored time, so every row
        // qualifies, and a limit of 1 gives the row with the highest id.
        List<Location> recent = getRecent(Long.MAX_VALUE / 2, 1);
        return recent.isEmpty() ? null : recent.get(0);
    }

    public static final String DB_NAME = "transistor_location_history.db";
    public static final String TABLE_NAME = "location_history";
    private static final String TIME = "time";
    private static final String COL_PROVIDER = "provider";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ACCURACY = "accuracy";
    private static final String SPEED = "speed";
    private static final String SPEED_ACCURACY = "speed_accuracy";
    private static final String BEARING = "bearing";
    private static final String BEARING_ACCURACY = "bearing_accuracy";
    private static final String ALTITUDE = "altitude";
    private static final String VERTICAL_ACCURACY = "vertical_accuracy";
    private static final String MOCK = "mock";

    public static final class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DATABASE_VERSION);
        }

        /**
         * IF NOT EXISTS makes repeat calls do nothing once the table exists; the nullable columns
         * hold the optional Location fields.
         */
        public final void createTable(SQLiteDatabase db) {
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    TIME + " INTEGER NOT NULL, " +
                    COL_PROVIDER + " TEXT, " +
                    LATITUDE + " REAL NOT NULL, " +
                    LONGITUDE + " REAL NOT NULL, " +
                    ACCURACY + " REAL NOT NULL, " +
                    SPEED + " REAL, " +
                    SPEED_ACCURACY + " REAL, " +
                    BEARING + " REAL, " +
                    BEARING_ACCURACY + " REAL, " +
                    ALTITUDE + " REAL, " +
                    VERTICAL_ACCURACY + " REAL, " +
                    MOCK + " INTEGER NOT NULL DEFAULT 0" +
                    ")";
            db.execSQL(sql);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Running createTable on every open recreates the table if it is missing, even when
            // the version number has not changed.
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrade only makes sure the table exists; it does not change the columns of an
            // existing table.
            createTable(db);
        }
    }
}
