/*
 * Edits the "http" config group through typed setters that put values under their field names.
 * adjustValue normalises two kinds of field: the method string, and headers or params given as a
 * Map, which are copied into a JSONObject. Null values and all other fields pass through
 * untouched.
 */
package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.meta.FieldIndex;
import com.dorbefen.locationmanager.config.state.HttpState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpEditor extends AbstractGroupEditor<HttpState> {

    public HttpEditor(HttpState base) {
        this(base, true);
    }

    public HttpEditor(HttpState base, boolean trackExplicit) {
        super("http", base, trackExplicit);
    }

    @Override
    public Object adjustValue(FieldIndex.Meta meta, Object v) {
        if (v == null) return null;
        switch (meta.key) {
            case "method":
                // Trimmed and upper-cased, so " post " becomes "POST"; non-string values use their
                // String.valueOf form.
                return String.valueOf(v).trim().toUpperCase();
            case "headers":
            case "params":
                if (v instanceof JSONObject) return v;
                // Any Map is copied entry by entry; other non-JSON types such as strings are
                // returned as given.
                if (v instanceof Map) {
                    JSONObject json = new JSONObject();
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) v).entrySet()) {
                        // Keys become strings, so an Integer key 1 becomes "1"; an entry that
                        // JSONObject.put rejects is dropped silently instead of failing the whole
                        // map.
                        try { json.put(String.valueOf(entry.getKey()), entry.getValue()); }
                        catch (JSONException ignore) {}
                    }
                    return json;
                }
                return v;
            default:
                return v;
        }
    }

    public HttpEditor setAutoSync(boolean value) {
        put("autoSync", value);
        return this;
    }

    public HttpEditor setAutoSyncThreshold(int value) {
        put("autoSyncThreshold", value);
        return this;
    }

    public HttpEditor setBatchSync(boolean value) {
        put("batchSync", value);
        return this;
    }

    public HttpEditor setDisableAutoSyncOnCellular(boolean value) {
        put("disableAutoSyncOnCellular", value);
        return this;
    }

    /**
     * Takes Object so a Map or JSONObject can be passed; adjustValue converts a Map.
     */
    public HttpEditor setHeaders(Object value) {
        put("headers", value);
        return this;
    }

    public HttpEditor setMaxBatchSize(int value) {
        put("maxBatchSize", value);
        return this;
    }

    public HttpEditor setMethod(String value) {
        put("method", value);
        return this;
    }

    public HttpEditor setParams(Object value) {
        put("params", value);
        return this;
    }

    public HttpEditor setRootProperty(String value) {
        put("rootProperty", value);
        return this;
    }

    public HttpEditor setTimeout(int value) {
        put("timeout", value);
        return this;
    }

    public HttpEditor setUrl(String value) {
        put("url", value);
        return this;
    }
}
