package com.dorbefen.locationmanager.location.filter;

/** How recorded locations are filtered: PassThrough keeps every one. */
public enum LocationFilterPolicy {
    PassThrough(0),
    Adjust(1),
    Conservative(2);

    public final int id;

    LocationFilterPolicy(int id) {
        this.id = id;
    }
}
