package com.dorbefen.locationmanager.data;

import org.json.JSONObject;

/** A stored location: its id and its JSON record. */
public final class LocationModel {
    public final long id;
    public final String uuid;
    public final JSONObject json;

    public LocationModel(long id, String uuid, JSONObject json) {
        this.id = id;
        this.uuid = uuid;
        this.json = json;
    }
}
