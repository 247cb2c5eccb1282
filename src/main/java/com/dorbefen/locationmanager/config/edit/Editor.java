package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.state.ConfigState;

/**
 * Collects changes in one sub-editor per config group; {@link #build()} produces a new
 * {@link ConfigState} from them.
 */
public final class Editor {

    /**
     * Indicates who is driving this edit. USER edits track which fields were explicitly set.
     */
    public enum Source {
        USER,
        /**
         * HYDRATE edits do not record which fields were explicitly set.
         */
        HYDRATE;

        public static Source[] allSources() {
            return new Source[]{USER, HYDRATE};
        }
    }

    final TSConfig owner;
    final ConfigState base;
    final Source source;

    final HttpEditor http;
    final GeoEditor geo;
    final ActivityEditor activity;
    final PersistenceEditor persistence;
    final AppEditor app;
    final LoggerEditor logger;
    final AuthEditor auth;

    /** Defaults to {@link Source#USER}. */
    public Editor(TSConfig owner, ConfigState base) {
        this(owner, base, Source.USER);
    }

    /** A null source is treated as {@link Source#USER}. */
    public Editor(TSConfig owner, ConfigState base, Source source) {
        this.owner = owner;
        this.base = base;
        this.source = (source == null) ? Source.USER : source;
        // Only USER edits turn on explicit-field tracking in the group editors. GeoEditor's
        // automatic filter switch depends on that tracking.
        boolean explicit = (this.source == Source.USER);
        // Each sub-editor starts from the matching group of the same base, so base and all its
        // groups must be non-null.
        this.http = new HttpEditor(base.http, explicit);
        this.geo = new GeoEditor(base.geo, explicit);
        this.activity = new ActivityEditor(base.activity, explicit);
        this.persistence = new PersistenceEditor(base.persistence, explicit);
        this.app = new AppEditor(base.app, explicit);
        this.logger = new LoggerEditor(base.logger, explicit);
        this.auth = new AuthEditor(base.auth, explicit);
    }

    public HttpEditor http() { return http; }
    public GeoEditor geo() { return geo; }
    public ActivityEditor activity() { return activity; }
    public PersistenceEditor persistence() { return persistence; }
    public AppEditor app() { return app; }
    public LoggerEditor logger() { return logger; }
    public AuthEditor auth() { return auth; }

    /** Build a ConfigState from the sub-editors. */
    public ConfigState build() {
        // Argument order must match the ConfigState constructor. Every group is rebuilt, including
        // groups that were never touched.
        return new ConfigState(
                http.build(),
                geo.build(),
                activity.build(),
                persistence.build(),
                app.build(),
                logger.build(),
                auth.build());
    }

    /** True iff this is a HYDRATE-sourced edit. */
    public boolean isHydrating() { return source == Source.HYDRATE; }

    /** Hand this editor to the owning config to commit. */
    public void commit() {
        // The owner decides how and when the built state is applied.
        owner.commit(this);
    }

}
