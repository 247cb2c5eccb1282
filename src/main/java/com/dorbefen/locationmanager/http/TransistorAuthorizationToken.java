/*
 * Registers this device with a tracker server and caches the returned token JSON in a private
 * SharedPreferences file keyed by "host:port". findOrCreate answers from that cache when it can.
 * Otherwise it posts the org, username and a device description through HttpService.postJson on
 * the shared thread pool. The same file also holds a random device id, made once and reused for
 * every registration.
 */
package com.dorbefen.locationmanager.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;

import java.util.Collections;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tracker server's access and refresh tokens for this device, registered once per host at
 * {@code url + REGISTER_PATH} and kept in SharedPreferences.
 */
public final class TransistorAuthorizationToken {
    public static final String REGISTER_PATH = "/api/devices";

    public interface Callback {
        void onSuccess(TransistorAuthorizationToken token);

        void onFailure(String error);
    }

    private final String accessToken;
    private final String refreshToken;
    public final long expires;

    private TransistorAuthorizationToken(JSONObject json) throws JSONException {
        accessToken = json.getString("access_token");
        refreshToken = json.getString("refresh_token");
        // The value is -1 when the response has no "expires" field.
        expires = json.optLong("expires", -1);
    }

    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("transistor_authorization_tokens", Context.MODE_PRIVATE);
    }

    /** "host:port" of the url. */
    private static String host(String url) {
        Uri uri = Uri.parse(url);
        // Uri.getPort gives -1 when the url names no port, so such a url maps to "host:-1". Urls
        // that differ only in path share one entry.
        return uri.getHost() + ":" + uri.getPort();
    }

    public static boolean hasTokenForHost(Context context, String url) {
        return prefs(context).contains(host(url));
    }

    public static void findOrCreate(Context context, String orgname, String username, String url, Callback callback) {
        // Runs on the thread pool, so both callbacks arrive on a pool thread.
        BackgroundGeolocation.getThreadPool().execute(() -> {
            try {
                String stored = prefs(context).getString(host(url), null);
                // A cached token is returned without contacting the server; expires is not checked
                // here.
                if (stored != null) {
                    callback.onSuccess(new TransistorAuthorizationToken(new JSONObject(stored)));
                    return;
                }
                JSONObject device = new JSONObject()
                        .put("uuid", deviceId(context))
                        .put("model", Build.MODEL)
                        .put("manufacturer", Build.MANUFACTURER)
                        .put("platform", "Android")
                        .put("version", Build.VERSION.RELEASE);
                JSONObject body = new JSONObject().put("org", orgname).put("username", username).put("device", device);
                String[] answer = HttpService.postJson(url + REGISTER_PATH, Collections.emptyMap(), body);
                int status = Integer.parseInt(answer[0]);
                String text = answer[1];
                // Nothing is cached on a non-2xx answer, so the next call tries to register again.
                if (status < 200 || status >= 300) {
                    callback.onFailure("HTTP " + status + ": " + text);
                    return;
                }
                JSONObject json = new JSONObject(text);
                // Parsing happens before storing, so a response lacking access_token or
                // refresh_token throws into the catch and is never cached.
                TransistorAuthorizationToken token = new TransistorAuthorizationToken(json);
                prefs(context).edit().putString(host(url), json.toString()).apply();
                callback.onSuccess(token);
            } catch (Exception e) {
                callback.onFailure(e.toString());
            }
        });
    }

    public static void destroyTokenForUrl(Context context, String url, TSCallback callback) {
        // Same as removeTokenForUrl with the arguments reordered.
        removeTokenForUrl(url, context, callback);
    }

    /** Forgets the token kept for the url's host. */
    public static void removeTokenForUrl(String url, Context context, TSCallback callback) {
        // apply writes in the background, so onSuccess can run before the removal reaches disk.
        prefs(context).edit().remove(host(url)).apply();
        callback.onSuccess();
    }

    private static String deviceId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("device_id", null);
        // Created on first use and stored, so every later registration sends the same uuid.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
