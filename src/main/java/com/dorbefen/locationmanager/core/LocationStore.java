/*
 * Keeps location JSON in one SQLite table behind a per-application singleton. Each insert writes
 * or replaces a row by uuid, then trims by age and by count from the persistence config. Reads
 * return LocationModel rows ordered by autoincrement id, and deletes go by uuid, by a list of ids
 * or all at once.
 */
package com.dorbefen.locationmanager.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;

import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.state.PersistenceState;
import com.dorbefen.locationmanager.data.LocationModel;
import com.dorbefen.locationmanager.data.LocationQuery;
import com.dorbefen.locationmanager.location.TSLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The locations waiting to be synced, in SQLite, kept within maxRecordsToPersist and
 * maxDaysToPersist.
 */
public final class LocationStore extends SQLiteOpenHelper {
    private static final String TABLE = "locations";
    private static LocationStore instance;

    private final Context context;

    public static synchronized LocationStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A call with another application context builds a fresh helper; callers holding the old
        // one keep it.
        if (instance == null || instance.context != app) instance = new LocationStore(app);
        return instance;
    }

    private LocationStore(Context context) {
        super(context, "transistor_locations.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uuid is UNIQUE, so a second insert with the same uuid replaces the row through
        // CONFLICT_REPLACE; SQLite deletes the old row and inserts a new one, which gets a new,
        // higher id.
        db.execSQL("CREATE TABLE locations (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT UNIQUE, created INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void store(TSLocation location) {
        insert(location.getUUID(), location.toJson());
    }

    /** Stores a record; its "uuid" is kept or a new one is given. */
    public String insert(JSONObject json) {
        // optString with default "" treats a missing uuid and an empty one alike, giving both a
        // random UUID.
        String uuid = json.optString("uuid", "");
        if (uuid.isEmpty()) uuid = UUID.randomUUID().toString();
        try {
            // Writes the uuid back into the caller's object, so the caller sees the id that was
            // stored.
            json.put("uuid", uuid);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        insert(uuid, json);
        return uuid;
    }

    /**
     * synchronized keeps the insert and both trims of one call together against other calls on
     * this instance.
     */
    private synchronized void insert(String uuid, JSONObject json) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        // created is the insert time, not the location's own time, so age trimming counts from
        // when the row was written.
        values.put("created", System.currentTimeMillis());
        values.put("json", json.toString());
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        PersistenceState persistence = TSConfig.getInstance(context).persistence();
        if (persistence.maxDaysToPersist > 0) {
            // Example: maxDaysToPersist 3 gives a cutoff 259200000 ms before now; DAY_IN_MILLIS is
            // long, so the product is computed in long and doesn't overflow int.
            long cutoff = System.currentTimeMillis() - persistence.maxDaysToPersist * DateUtils.DAY_IN_MILLIS;
            db.delete(TABLE, "created < ?", new String[] {String.valueOf(cutoff)});
        }
        if (persistence.maxRecordsToPersist > 0) {
            // Keeps only the rows with the highest ids. Example: ids 1 to 5 and a limit of 2 leave
            // 4 and 5, including the row just written.
            db.execSQL("DELETE FROM locations WHERE id NOT IN (SELECT id FROM locations ORDER BY id DESC LIMIT ?)",
                    new Object[] {persistence.maxRecordsToPersist});
        }
    }

    /** The number of stored (unsynced) locations. */
    public int count() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    public List<LocationModel> all(LocationQuery query) {
        // A nonzero query.order wins; otherwise exactly "DESC" in the config means newest first,
        // and anything else means oldest first.
        int order = query.order != 0 ? query.order
                : "DESC".equals(TSConfig.getInstance(context).persistence().locationsOrderDirection) ? -1 : 1;
        // SQLite's "offset,count" form. Example: offset 20 and limit 10 give "20,10"; offset 5
        // with no limit gives "5,-1", where -1 means no cap; neither gives null.
        String limit = query.limit > 0 ? query.effectiveOffset() + "," + query.limit
                : query.effectiveOffset() > 0 ? query.effectiveOffset() + ",-1" : null;
        return read(null, null, order < 0 ? "id DESC" : "id ASC", limit);
    }

    /** The oldest records, at most max of them (0: all). */
    public List<LocationModel> oldest(int max) {
        // Example: oldest(50) returns the first 50 rows by id; oldest(0) returns every row.
        return read(null, null, "id ASC", max > 0 ? String.valueOf(max) : null);
    }

    private List<LocationModel> read(String where, String[] args, String orderBy, String limit) {
        List<LocationModel> out = new ArrayList<>();
        // The column order id, uuid, json matches the getLong(0), getString(1), getString(2) reads
        // below; try-with-resources closes the cursor even when parsing fails.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"id", "uuid", "json"}, where, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                out.add(new LocationModel(cursor.getLong(0), cursor.getString(1), new JSONObject(cursor.getString(2))));
            }
        } catch (JSONException e) {
            // One unparsable json row aborts the whole read with IllegalStateException.
            throw new IllegalStateException(e);
        }
        return out;
    }

    public void destroy(String uuid) {
        getWritableDatabase().delete(TABLE, "uuid = ?", new String[] {uuid});
    }

    public void remove(List<LocationModel> records) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes by id, so a record whose uuid was stored again after it was read, and so got a
        // new id, stays.
        for (LocationModel record : records) db.delete(TABLE, "id = ?", new String[] {String.valueOf(record.id)});
    }

    public void destroyAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
