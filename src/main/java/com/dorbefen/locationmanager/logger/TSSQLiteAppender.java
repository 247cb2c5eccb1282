/*
 * Stores log entries in one SQLite table, each timestamped in ms at insert time. TSLog appends,
 * reads, prunes and clears through it. Retention is set by setMaxDays and takes effect only when
 * removeExpired runs.
 */
package com.dorbefen.locationmanager.logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;

import com.dorbefen.locationmanager.data.SQLQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The SDK log's storage: one SQLite row per entry, kept for logMaxDays. */
public final class TSSQLiteAppender extends SQLiteOpenHelper {
    static final String TABLE = "log";

    /**
     * Days kept; 3 until configure passes logMaxDays. Volatile because it is set on the caller's
     * thread and read on the executor.
     */
    private volatile int maxDays = 3;

    TSSQLiteAppender(Context context) {
        // Schema version 1; onUpgrade does nothing.
        super(context, "tslocationmanager_log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, level TEXT, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void append(String level, String message) {
        ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        values.put("level", level);
        values.put("message", message);
        getWritableDatabase().insert(TABLE, null, values);
    }

    void setMaxDays(int maxDays) {
        this.maxDays = maxDays;
    }

    /** Removes the entries older than logMaxDays. */
    public void removeExpired() {
        // With maxDays 3, the cutoff is now minus 259,200,000 ms; the product is computed as a
        // long.
        long cutoff = System.currentTimeMillis() - maxDays * DateUtils.DAY_IN_MILLIS;
        getWritableDatabase().delete(TABLE, "timestamp < ?", new String[] {String.valueOf(cutoff)});
    }

    /** The entries the query selects, one "time LEVEL message" line each. */
    String read(SQLQuery query) {
        List<String> args = new ArrayList<>();
        // where adds the values for its placeholders to args.
        String where = query.where("timestamp", args);
        // Times are shown in the device's default time zone, without the year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
        StringBuilder log = new StringBuilder();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"timestamp", "level", "message"},
                where, args.toArray(new String[0]), null, null, query.orderBy("timestamp") + ", " + query.orderBy("id"), query.limit())) {
            while (cursor.moveToNext()) {
                log.append(format.format(new Date(cursor.getLong(0)))).append(' ')
                        .append(cursor.getString(1)).append(' ').append(cursor.getString(2)).append('\n');
            }
        }
        // Returns an empty string when no row matches.
        return log.toString();
    }

    /** Runs work in one transaction on the log, then the follow-up. */
    public void runInTransaction(Runnable work, Runnable then) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            work.run();
            // If work throws, the transaction is not marked successful and is rolled back, and
            // then does not run.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // then runs only after the transaction has ended.
        then.run();
    }

    void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
