/*
 * Adapts the platform-fragment host to PermissionRequester: construction finds or adds the host
 * fragment on the activity, and each request forwards the permissions and callback to it.
 */
package com.dorbefen.locationmanager.core;

import android.app.Activity;

import java.util.List;

public class PlatformPermissionRequester implements PermissionRequester {

    public final PermissionHostFragment.PlatformPermissionHostFragment platformHost;

    @Override
    public void requestPermissions(List<String> permissionsToRequest, PermissionRequester.ResultCallback externalCallback) {
        platformHost.askPermissions(permissionsToRequest, externalCallback);
    }


    public PlatformPermissionRequester(Activity activity) {
        // The host is resolved once per requester, so create must run on an activity whose
        // fragment manager accepts transactions.
        platformHost = PermissionHostFragment.PlatformPermissionHostFragment.getOrCreate(activity);
    }

    public static PermissionRequester create(Activity activity) {
        return new PlatformPermissionRequester(activity);
    }
}
