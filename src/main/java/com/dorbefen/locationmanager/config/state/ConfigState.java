/*
 * Groups the seven per-section snapshots into one value; each field holds one whole group, so
 * changing a setting means building a new group object and a new ConfigState that points to it.
 */
package com.dorbefen.locationmanager.config.state;

/**
 * The whole SDK configuration: one immutable snapshot per group.
 */
public final class ConfigState {
    public final HttpState http;
    public final GeoState geo;
    public final ActivityState activity;
    public final PersistenceState persistence;
    public final AppState app;
    public final LoggerState logger;
    public final AuthState auth;

    public ConfigState(HttpState http, GeoState geo, ActivityState activity, PersistenceState persistence,
            AppState app, LoggerState logger, AuthState auth) {
        this.http = http;
        this.geo = geo;
        this.activity = activity;
        this.persistence = persistence;
        this.app = app;
        this.logger = logger;
        this.auth = auth;
    }
}
