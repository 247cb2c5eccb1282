package com.dorbefen.locationmanager.core;

import android.app.Activity;

import java.util.List;
import java.util.Map;

import androidx.fragment.app.FragmentActivity;

/**
 * Requests runtime permissions, through the activity itself when it is a
 * {@link FragmentActivity}, otherwise through the platform.
 */
public interface PermissionRequester {

    void requestPermissions(List<String> permissions, ResultCallback callback);

    /**
     * An activity that is a FragmentActivity handles the request itself. Any other activity goes
     * through the platform requester.
     */
    static PermissionRequester create(Activity activity) {
        return activity instanceof FragmentActivity ?
                new DelegatingHandler((FragmentActivity) activity) :
                new PlatformPermissionRequester(activity);
    }

    /** Receives whether each requested permission was granted. */
    interface ResultCallback {
        /**
         * Keys are the requested permission names, and each value is true when that permission was
         * granted.
         */
        void onResult(Map<String, Boolean> resultMap);
    }
}
