package com.dorbefen.locationmanager.core;

import android.util.Base64;

/**
 * Where persisted locations go: the http url the config names, handed to the app's own
 * persistence (PersistEvent subscribers) when one is set; and the signing keys by key id.
 */
public final class LocationUploader {
    public static volatile String url = "";

    private static final LocationUploader instance = new LocationUploader();

    public static LocationUploader getInstance() {
        return instance;
    }

    /** True when there is a destination to persist for. */
    public boolean upload(String url) {
        return url != null && !url.isEmpty();
    }

    /** The PEM public key with this key id, or null when the id is unknown. */
    public static String getPublicKey(String kid) {
        if (!BuildInfo.SIGNATURE_KEY_ID.equals(kid)) return null;
        byte[] spki = Base64.decode(BuildInfo.SIGNING_PUBLIC_KEY, Base64.NO_WRAP);
        return "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(spki, Base64.NO_WRAP) + "\n-----END PUBLIC KEY-----";
    }
}
