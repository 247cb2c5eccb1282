/*
 * Uploads stored locations in batches and deletes each batch once the server answers 2xx. flush
 * takes the oldest records from LocationStore, body shapes them into JSON, and post sends them
 * with the configured method, headers and authorization. Every response is emitted as an "http"
 * event. A 401 leads, once per flush, to refreshToken, which posts through postJson, commits new
 * tokens and emits an "authorization" event before the same batch is retried.
 */
package com.dorbefen.locationmanager.http;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.edit.Editor;
import com.dorbefen.locationmanager.config.state.AuthState;
import com.dorbefen.locationmanager.config.state.HttpState;
import com.dorbefen.locationmanager.core.LocationStore;
import com.dorbefen.locationmanager.data.LocationModel;
import com.dorbefen.locationmanager.event.AuthorizationEvent;
import com.dorbefen.locationmanager.event.EventManager;
import com.dorbefen.locationmanager.event.HttpEvent;
import com.dorbefen.locationmanager.logger.TSLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads stored locations to the configured http url (method, headers, params, rootProperty,
 * batches of maxBatchSize) with the authorization header, removes what the server accepts, and
 * reports each response as an "http" event. A 401 refreshes the token once when a refresh url is
 * configured.
 */
public final class HttpService {
    /** What a flush synced, and why it stopped early (null when it did not). */
    public static final class SyncResult {
        /**
         * Locations removed from the store during this flush, in send order; it keeps what earlier
         * batches uploaded even when a later one fails.
         */
        public final List<LocationModel> synced;
        public final String error;

        SyncResult(List<LocationModel> synced, String error) {
            this.synced = synced;
            this.error = error;
        }
    }

    private static HttpService instance;

    private final Context context;

    /**
     * One service is cached per application context; a different application context, compared by
     * identity, replaces it.
     */
    public static synchronized HttpService getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new HttpService(app);
        return instance;
    }

    private HttpService(Context context) {
        this.context = context;
    }

    /**
     * Posts every stored location. Without force, a metered network holds the sync back when
     * disableAutoSyncOnCellular is set.
     */
    public synchronized SyncResult flush(boolean force) {
        TSConfig config = TSConfig.getInstance(context);
        HttpState http = config.http();
        List<LocationModel> synced = new ArrayList<>();
        if (http.url.isEmpty()) return new SyncResult(synced, "No http url configured");
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        if (!force && http.disableAutoSyncOnCellular && connectivity != null && connectivity.isActiveNetworkMetered()) {
            return new SyncResult(synced, "Sync held back on a metered network");
        }
        LocationStore store = LocationStore.getInstance(context);
        // Allows one token refresh per flush, so a server that keeps answering 401 ends the loop
        // with "HTTP 401" instead of retrying forever.
        boolean refreshed = false;
        while (true) {
            // Batch size is maxBatchSize when batchSync is on (a negative value is clamped to 0),
            // otherwise 1. Records are only read here, so a failed batch stays for the next flush.
            List<LocationModel> batch = store.oldest(http.batchSync ? Math.max(http.maxBatchSize, 0) : 1);
            if (batch.isEmpty()) return new SyncResult(synced, null);
            int status;
            String text;
            try {
                // config.auth() is read on every pass, so a retry after a refresh is built from
                // the auth state as it is then.
                String[] response = post(http, config.auth(), body(http, batch));
                status = Integer.parseInt(response[0]);
                text = response[1];
            } catch (IOException | JSONException e) {
                TSLog.logger.warn(TSLog.warn("HTTP sync failed: " + e));
                return new SyncResult(synced, e.toString());
            }
            boolean ok = status >= 200 && status < 300;
            // Every response is reported before it is acted on, including failures and a 401 that
            // triggers a refresh.
            EventManager.getInstance(context).emit("http", new HttpEvent(ok, status, text));
            if (ok) {
                store.remove(batch);
                synced.addAll(batch);
            } else if (status == 401 && !refreshed && refreshToken(config)) {
                refreshed = true;
            } else {
                return new SyncResult(synced, "HTTP " + status);
            }
        }
    }

    /**
     * With a rootProperty, the payload goes under that key beside the configured params. For
     * example, rootProperty "location" and params {"a":1} give {"a":1,"location":[...]}. Without
     * one, only the bare payload is sent and the params are dropped.
     */
    private static byte[] body(HttpState http, List<LocationModel> batch) throws JSONException {
        Object payload;
        if (http.batchSync) {
            JSONArray records = new JSONArray();
            for (LocationModel record : batch) records.put(record.json);
            payload = records;
        } else {
            payload = batch.get(0).json;
        }
        if (http.rootProperty.isEmpty()) return payload.toString().getBytes(StandardCharsets.UTF_8);
        JSONObject body = new JSONObject();
        for (Iterator<String> keys = http.params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            body.put(key, http.params.get(key));
        }
        // Put after the params, so a param with the same name is overwritten by the payload.
        body.put(http.rootProperty, payload);
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Sends the request; answers {status, response text}. */
    private static String[] post(HttpState http, AuthState auth, byte[] body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(http.url).openConnection();
        try {
            connection.setRequestMethod(http.method);
            connection.setConnectTimeout(http.timeout);
            connection.setReadTimeout(http.timeout);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            for (Iterator<String> keys = http.headers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Custom headers are set after Content-Type, so a configured "Content-Type"
                // replaces the JSON default.
                connection.setRequestProperty(key, String.valueOf(http.headers.get(key)));
            }
            if (!auth.accessToken.isEmpty()) {
                // With strategy "JWT" the value is "Bearer " plus the token; any other strategy
                // sends the token alone, and no header is set without a token.
                connection.setRequestProperty("Authorization", "JWT".equals(auth.strategy) ? "Bearer " + auth.accessToken : auth.accessToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            // For 4xx and 5xx the text comes from the error stream, which may be null; read turns
            // null into an empty string.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new String[] {String.valueOf(status), read(in)};
        } finally {
            connection.disconnect();
        }
    }

    /** POSTs a JSON body with the headers; answers {status, response text}. */
    static String[] postJson(String url, Map<String, ?> headers, JSONObject body) throws IOException {
        // Shared with token refresh and device registration. It always uses POST, and each header
        // value is written with String.valueOf.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            return new String[] {String.valueOf(status), read(status < 400 ? connection.getInputStream() : connection.getErrorStream())};
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the whole stream into memory as UTF-8 and closes the stream it was given.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Trades the refresh token for new tokens at the refresh url (the payload's "{refreshToken}"
     * replaced), stores them and reports an "authorization" event.
     */
    private boolean refreshToken(TSConfig config) {
        AuthState auth = config.auth();
        // Without a refresh url or refresh token, nothing is posted and no event is emitted, so
        // flush treats the 401 as final.
        if (auth.refreshUrl.isEmpty() || auth.refreshToken.isEmpty()) return false;
        AuthorizationEvent event;
        try {
            JSONObject payload = new JSONObject();
            for (Map.Entry<String, Object> entry : auth.refreshPayload.entrySet()) {
                // Each value is turned into a string before the placeholder is replaced, so
                // {"token":"{refreshToken}"} is sent with the stored refresh token in place of the
                // placeholder.
                payload.put(entry.getKey(), String.valueOf(entry.getValue()).replace("{refreshToken}", auth.refreshToken));
            }
            String[] answer = postJson(auth.refreshUrl, auth.refreshHeaders, payload);
            int status = Integer.parseInt(answer[0]);
            String text = answer[1];
            if (status < 200 || status >= 300) {
                event = new AuthorizationEvent(false, "HTTP " + status + " " + text, null);
            } else {
                JSONObject response = new JSONObject(text);
                Editor editor = config.edit();
                // A missing access_token throws into the catch. When refresh_token or expires is
                // absent, the current value is kept.
                editor.auth().setAccessToken(response.getString("access_token"))
                        .setRefreshToken(response.optString("refresh_token", auth.refreshToken))
                        .setExpires(response.optLong("expires", auth.expires));
                editor.commit();
                event = new AuthorizationEvent(true, null, response);
            }
        } catch (IOException | JSONException | RuntimeException e) {
            event = new AuthorizationEvent(false, e.toString(), null);
        }
        EventManager.getInstance(context).emit("authorization", event);
        return event.success;
    }
}
