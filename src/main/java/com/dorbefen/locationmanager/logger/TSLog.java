/*
 * Gates each log call by the level set through configure, writes the text to logcat under one tag
 * and, once configured, appends it to a TSSQLiteAppender. Until configure runs, the level is off
 * and every call is dropped. Reading, uploading, emailing, pruning and destroying all run on one
 * single-thread executor, one at a time in submission order. Each of these reports failure through
 * its callback when the store is not configured. The static string helpers only format text and
 * write nothing.
 */
package com.dorbefen.locationmanager.logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.adapter.callback.TSEmailLogCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGetLogCallback;
import com.dorbefen.locationmanager.config.state.LoggerState;
import com.dorbefen.locationmanager.data.SQLQuery;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK log: entries at or above the configured logLevel (1 error ... 5 verbose, 0 off) go to
 * logcat and to a SQLite table, which can be read, uploaded, emailed and destroyed.
 */
public final class TSLog {
    /**
     * A message is written when its level is at most logLevel. With INFO set, ERROR, WARNING and
     * INFO pass and DEBUG is dropped.
     */
    public static final int LOG_LEVEL_OFF = 0;
    public static final int LOG_LEVEL_ERROR = 1;
    public static final int LOG_LEVEL_WARNING = 2;
    public static final int LOG_LEVEL_INFO = 3;
    public static final int LOG_LEVEL_DEBUG = 4;

    private static final String TAG = "TSLocationManager";
    /**
     * The rule line that header draws, 60 characters long.
     */
    private static final String RULE = "\u2550".repeat(60);

    public static final Logger logger = new Logger();

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile so that write, which runs on any thread without the lock, sees the appender
     * configure set.
     */
    private static volatile TSSQLiteAppender appender;
    private static Context appContext;
    private static volatile int logLevel = LOG_LEVEL_OFF;

    private TSLog() {
    }

    /** Called by TSConfig with each applied logger config. */
    public static synchronized void configure(Context context, LoggerState state) {
        // The appender is rebuilt only when the application context changes; later calls just
        // update the level and retention.
        if (appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            appender = new TSSQLiteAppender(appContext);
        }
        logLevel = state.logLevel;
        appender.setMaxDays(state.logMaxDays);
        // Pruning runs on the executor, after the new logMaxDays has been applied.
        executor.execute(appender::removeExpired);
    }

    public static final class Logger {
        public void error(String message) { write(LOG_LEVEL_ERROR, "ERROR", message, null); }
        public void error(String message, Throwable t) { write(LOG_LEVEL_ERROR, "ERROR", message, t); }
        public void warn(String message) { write(LOG_LEVEL_WARNING, "WARN", message, null); }
        public void warn(String message, Throwable t) { write(LOG_LEVEL_WARNING, "WARN", message, t); }
        public void info(String message) { write(LOG_LEVEL_INFO, "INFO", message, null); }
        public void debug(String message) { write(LOG_LEVEL_DEBUG, "DEBUG", message, null); }
    }

    private static void write(int level, String name, String message, Throwable t) {
        // OFF is 0, so every level is above it and nothing is written.
        if (level > logLevel) return;
        String text = t == null ? message : message + "\n" + Log.getStackTraceString(t);
        // Maps the SDK level to a logcat priority; DEBUG and any other level use Log.DEBUG.
        Log.println(level == LOG_LEVEL_ERROR ? Log.ERROR : level == LOG_LEVEL_WARNING ? Log.WARN : level == LOG_LEVEL_INFO ? Log.INFO : Log.DEBUG, TAG, text);
        // Read once into a local so the null check and the append use the same appender.
        TSSQLiteAppender store = appender;
        if (store != null) store.append(name, text);
    }

    public static void e(String message, Throwable t) {
        logger.error(message, t);
    }

    /**
     * These return the message with a symbol prefix, for callers to pass to logger.
     */
    public static String error(String message) { return "\u203c\ufe0f  " + message; }
    public static String warn(String message) { return "\u26a0\ufe0f  " + message; }
    public static String info(String message) { return "\u2139\ufe0f  " + message; }
    public static String notice(String message) { return "\ud83d\udd35  " + message; }
    public static String on(String message) { return "\ud83c\udfbe  " + message; }
    public static String off(String message) { return "\ud83d\udd34  " + message; }

    /**
     * Builds a top border, the title row and a separator, each ending in a newline, for boxRow
     * lines to follow.
     */
    public static String header(String title) {
        return "\n\u2554" + RULE + "\n\u2551 " + title + "\n\u2560" + RULE + "\n";
    }

    public static String boxRow(String row) {
        return "\u2551 " + row + "\n";
    }

    public static void getLog(SQLQuery query, TSGetLogCallback callback) {
        executor.execute(() -> {
            try {
                // store() throws when TSLog is not configured, and the catch turns that into
                // onFailure.
                callback.onSuccess(store().read(query));
            } catch (Exception e) {
                callback.onFailure(e.getMessage());
            }
        });
    }

    /** POSTs the log to url as text. */
    public static void uploadLog(Context context, String url, SQLQuery query, TSCallback callback) {
        executor.execute(() -> {
            try {
                byte[] body = store().read(query).getBytes(StandardCharsets.UTF_8);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                // getResponseCode waits for the reply. Only 2xx counts as success; any other
                // status is reported as HTTP followed by the code.
                int status = connection.getResponseCode();
                connection.disconnect();
                if (status >= 200 && status < 300) callback.onSuccess();
                else callback.onFailure("HTTP " + status);
            } catch (Exception e) {
                // toString keeps the exception's class name alongside its message.
                callback.onFailure(e.toString());
            }
        });
    }

    /** Opens an email composer addressed to email, with the log as its text. */
    public static void emailLog(Activity activity, String email, SQLQuery query, TSEmailLogCallback callback) {
        executor.execute(() -> {
            try {
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("message/rfc822")
                        .putExtra(Intent.EXTRA_EMAIL, new String[] {email})
                        .putExtra(Intent.EXTRA_SUBJECT, "Location SDK log")
                        .putExtra(Intent.EXTRA_TEXT, store().read(query));
                // The log is read on the executor, and only startActivity runs on the UI thread,
                // which it requires.
                activity.runOnUiThread(() -> {
                    try {
                        activity.startActivity(Intent.createChooser(send, "Send log"));
                        // Success means the chooser was started, not that a message was sent.
                        callback.onSuccess();
                    } catch (Exception e) {
                        callback.onFailure(e.getMessage());
                    }
                });
            } catch (Exception e) {
                callback.onFailure(e.getMessage());
            }
        });
    }

    public static void destroyLog(TSCallback callback) {
        // Queued behind any earlier read or upload, which therefore still sees the entries.
        executor.execute(new DestroyLogTask(callback)::run);
    }

    /** Deletes every entry, then reports to its callback. */
    public static final class DestroyLogTask {
        private final TSCallback callback;

        public DestroyLogTask(TSCallback callback) {
            this.callback = callback;
        }

        public void run() {
            try {
                store().clear();
                callback.onSuccess();
            } catch (Exception e) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    private static TSSQLiteAppender store() {
        TSSQLiteAppender store = appender;
        if (store == null) throw new IllegalStateException("TSLog is not configured");
        return store;
    }
}
