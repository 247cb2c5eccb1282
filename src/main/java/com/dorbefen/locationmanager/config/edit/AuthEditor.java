/*
 * Edits the "authorization" config group, starting from the given AuthState. Typed setters put
 * token, expiry, refresh and strategy values. adjustValue turns refresh payload and refresh header
 * input into flat maps. setAuthorization takes a loosely typed map, checks each known key's type
 * and sends it through the matching setter. reset writes blank tokens, zero expiry and empty
 * refresh maps through those same setters.
 */
package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.meta.FieldIndex;
import com.dorbefen.locationmanager.config.state.AuthState;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthEditor extends AbstractGroupEditor<AuthState> {
    public AuthEditor(AuthState base) {
        this(base, true);
    }

    public AuthEditor(AuthState base, boolean trackExplicit) {
        super("authorization", base, trackExplicit);
    }

    @Override
    public Object adjustValue(FieldIndex.Meta meta, Object v) {
        // Only the two refresh map fields are adjusted; every other key, including tokens and
        // expires, is returned as given.
        if (!"refreshPayload".equals(meta.key) && !"refreshHeaders".equals(meta.key)) return v;
        // A null input is stored as an empty immutable map rather than as null.
        if (v == null) return Collections.emptyMap();
        // A Map is kept as the same instance, with its nested values neither copied nor flattened.
        if (v instanceof Map) return v;
        if (v instanceof JSONObject) {
            try {
                // JSONObject input is converted and flattened: strings, numbers, booleans and
                // nulls are kept, and anything nested becomes its String.valueOf form. For
                // example, in {"a":1,"b":[2]}, a stays 1 and b is stored as a string.
                Map<String,Object> m = Util.toMap((JSONObject) v);
                HashMap<String,Object> r = new HashMap<>();
                for (Map.Entry<String,Object> e : m.entrySet()) {
                    Object child = e.getValue();
                    if (child == null || child instanceof String || child instanceof Number || child instanceof Boolean) {
                        r.put(e.getKey(), child);
                    } else {
                        r.put(e.getKey(), String.valueOf(child));
                    }
                }
                return r;
            } catch (JSONException e) {
                // On a conversion failure the field name and error are logged and an empty map is
                // returned, so no partial content is stored.
                TSLog.logger.error(TSLog.error("JSON error parsing authorization." + meta.key + ": " + e.getMessage()), e);
                return Collections.emptyMap();
            }
        }
        // Any other type is wrapped as one entry: the string "abc" becomes {"value":"abc"} and 42
        // becomes {"value":"42"}.
        return Collections.singletonMap("value", String.valueOf(v));
    }

    /** Reset tokens, expiry, refresh payload and refresh headers back to defaults. */
    public AuthEditor reset() {
        // refreshUrl and strategy are left as they are; only these five fields are written.
        setAccessToken("");
        setRefreshToken("");
        setExpires(0L);
        setRefreshPayload(Collections.emptyMap());
        setRefreshHeaders(Collections.emptyMap());
        return this;
    }

    public AuthEditor setAccessToken(String value) {
        put("accessToken", value);
        return this;
    }

    /**
     * Apply the recognised keys of an authorization map. Keys that are missing or of an
     * unexpected type leave the previous values unchanged.
     */
    public AuthEditor setAuthorization(Map<String,Object> auth) {
        // A null map does nothing. Keys are applied one at a time in this order, and a failure on
        // one key does not undo keys already applied.
        if (auth == null) return this;

        Object tok = auth.get("accessToken");
        if (tok instanceof String) setAccessToken((String) tok);

        Object ref = auth.get("refreshToken");
        if (ref instanceof String) setRefreshToken((String) ref);

        Object url = auth.get("refreshUrl");
        if (url instanceof String) setRefreshUrl((String) url);

        Object headers = auth.get("refreshHeaders");
        if (headers instanceof Map) {
            // The Map is wrapped in a JSONObject before the setter, so adjustValue later flattens
            // its nested values. If building it throws, a warning is logged and the earlier
            // headers stay.
            try { setRefreshHeaders(new JSONObject((Map<?,?>) headers)); }
            catch (Exception e) { TSLog.logger.warn(TSLog.warn("AuthEditor.setAuthorization: failed to parse refreshHeaders: " + e)); }
        }

        Object payload = auth.get("refreshPayload");
        if (payload instanceof Map) {
            try { setRefreshPayload(new JSONObject((Map<?,?>) payload)); }
            catch (Exception e) { TSLog.logger.warn(TSLog.warn("AuthEditor.setAuthorization: failed to parse refreshPayload: " + e)); }
        }

        Object expires = auth.get("expires");
        // longValue() drops fractions, so 3600.9 becomes 3600; millisecond timestamps fit.
        if (expires instanceof Number) setExpires(((Number) expires).longValue());
        else if (expires instanceof String) {
            // A string must parse as a whole long: "3600" sets 3600, while "3600.5" throws and is
            // skipped, unlike the Number 3600.5.
            try { setExpires(Long.parseLong((String) expires)); }
            catch (NumberFormatException ignore) {}
        }

        Object strategy = auth.get("strategy");
        if (strategy instanceof String) setStrategy((String) strategy);

        return this;
    }

    public AuthEditor setExpires(long value) {
        put("expires", value);
        return this;
    }

    public AuthEditor setRefreshHeaders(Map<String,Object> value) {
        put("refreshHeaders", value);
        return this;
    }

    public AuthEditor setRefreshHeaders(JSONObject value) {
        put("refreshHeaders", value);
        return this;
    }

    public AuthEditor setRefreshPayload(Map<String,Object> value) {
        put("refreshPayload", value);
        return this;
    }

    public AuthEditor setRefreshPayload(JSONObject value) {
        put("refreshPayload", value);
        return this;
    }

    public AuthEditor setRefreshToken(String value) {
        put("refreshToken", value);
        return this;
    }

    public AuthEditor setRefreshUrl(String value) {
        put("refreshUrl", value);
        return this;
    }

    public AuthEditor setStrategy(String value) {
        put("strategy", value);
        return this;
    }
}
