/*
 * Carries the upload settings: destination url, method and timeout, extra headers and params as
 * JSON objects, and the auto-sync and batch switches, all fixed at construction.
 */
package com.dorbefen.locationmanager.config.state;

import org.json.JSONObject;

/**
 * The "http" group: where and how locations are uploaded. Immutable; fields are in
 * FieldIndex order (by name), and the constructor takes them in that order.
 */
public final class HttpState {
    public final boolean autoSync;
    public final int autoSyncThreshold;
    public final boolean batchSync;
    public final boolean disableAutoSyncOnCellular;
    /**
     * A JSONObject is mutable, so final here fixes only which object is held; a put on it is seen
     * by every holder of this snapshot.
     */
    public final JSONObject headers;
    public final int maxBatchSize;
    public final String method;
    public final JSONObject params;
    public final String rootProperty;
    public final int timeout;
    public final String url;

    /**
     * headers and params are both JSONObject, and several int and boolean parameters sit side by
     * side, so swapped arguments still compile; match the field order exactly.
     */
    public HttpState(boolean autoSync,
            int autoSyncThreshold,
            boolean batchSync,
            boolean disableAutoSyncOnCellular,
            JSONObject headers,
            int maxBatchSize,
            String method,
            JSONObject params,
            String rootProperty,
            int timeout,
            String url) {
        this.autoSync = autoSync;
        this.autoSyncThreshold = autoSyncThreshold;
        this.batchSync = batchSync;
        this.disableAutoSyncOnCellular = disableAutoSyncOnCellular;
        this.headers = headers;
        this.maxBatchSize = maxBatchSize;
        this.method = method;
        this.params = params;
        this.rootProperty = rootProperty;
        this.timeout = timeout;
        this.url = url;
    }
}
