package com.dorbefen.locationmanager.core;

import java.util.List;

import androidx.fragment.app.FragmentActivity;

/**
 * Thin adapter that converts a {@link FragmentActivity} into a {@link PermissionRequester}
 * by forwarding requests to a {@link PermissionHostFragment}.
 */
public class DelegatingHandler implements PermissionRequester {

    public final PermissionHostFragment delegate;

    public DelegatingHandler(FragmentActivity host) {
        // The fragment is resolved once at construction; every request from this handler goes to
        // that same fragment.
        this.delegate = PermissionHostFragment.getOrCreate(host);
    }

    @Override
    public void requestPermissions(List<String> permissions, ResultCallback cb) {
        // The callback is handed to the fragment, which decides when it fires.
        delegate.askPermissions(permissions, cb);
    }

    /** Convenience factory. */
    public static PermissionRequester create(FragmentActivity host) {
        return new DelegatingHandler(host);
    }
}
