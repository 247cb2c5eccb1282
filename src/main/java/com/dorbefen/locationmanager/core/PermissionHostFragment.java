/*
 * Hosts runtime permission dialogs in invisible, retained fragments that deliver the outcome once
 * to a stored callback. getOrCreate finds the fragment by tag or adds a new one without a
 * container. askPermissions stores the callback and starts the platform request.
 * onRequestPermissionsResult turns the parallel permission and grant arrays into a name-to-granted
 * map. The nested class does the same with the platform Fragment API and its own tag and request
 * code, so results from one host are never taken by the other.
 */
package com.dorbefen.locationmanager.core;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.BackStackTransaction;
import unnamed.Logger;
import unnamed.SupportFragmentManager;

public class PermissionHostFragment extends Fragment {
    public static final String TAG = "TSPermissionHost";
    /**
     * Results carrying any other request code are ignored.
     */
    public static final int REQUEST_CODE = 9911;
    public PermissionRequester.ResultCallback callback;

    public void askPermissions(List<String> permissions, PermissionRequester.ResultCallback callback) {
        this.callback = callback;
        // The callback must be stored before requesting, since the result arrives later through
        // onRequestPermissionsResult.
        String[] perms = permissions.toArray(new String[0]);
        requestPermissions(perms, REQUEST_CODE);
    }

    public static PermissionHostFragment getOrCreate(FragmentActivity activity) {
        SupportFragmentManager fm = new SupportFragmentManager(activity.getSupportFragmentManager());
        PermissionHostFragment fragment =
                (PermissionHostFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionHostFragment();
            fragment.setRetainInstance(true); // survives device rotation
            // Add the fragment and execute the transaction immediately, allowing state loss
            BackStackTransaction transaction = new BackStackTransaction(fm);
            // Container id 0 adds the fragment without a view, so it exists only to receive
            // results.
            transaction.addFragment(0, fragment, TAG);
            // Executes only when the transaction is not marked for the back stack; otherwise the
            // call goes to Logger.illegalState and returns null.
            if (!transaction.addToBackStack) {
                transaction.manager.execSingleAction(transaction, true);
                return fragment;
            }
            Logger.illegalState("This transaction is already being added to the back stack");
            return null;
        }
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && callback != null) {
            HashMap<String, Boolean> results = new HashMap<>();
            // Pairs permissions[i] with grantResults[i]; empty arrays yield an empty map, which is
            // still passed to the callback.
            for (int i = 0; i < permissions.length; i++) {
                results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            callback.onResult(results);
            // Clearing the callback means any later result for this request code is dropped.
            callback = null; // clear callback
        }
    }

    /**
     * Headless permission host built on the platform {@link android.app.Fragment}.
     */

    public static class PlatformPermissionHostFragment extends android.app.Fragment {
        public static final String TAG = "TS_PermissionHost_Platform";
        public static final int REQUEST_CODE = 9912;
        public PermissionRequester.ResultCallback callback;

        public void askPermissions(List<String> permissions, PermissionRequester.ResultCallback callback) {
            this.callback = callback;
            String[] perms = permissions.toArray(new String[0]);
            requestPermissions(perms, REQUEST_CODE);
        }

        public static PlatformPermissionHostFragment getOrCreate(android.app.Activity activity) {
            android.app.FragmentManager fm = activity.getFragmentManager();
            android.app.Fragment existing = fm.findFragmentByTag(TAG);
            // A fragment under this tag of another type is ignored, and a new host is added
            // alongside it.
            if (existing instanceof PlatformPermissionHostFragment) {
                return (PlatformPermissionHostFragment) existing;
            }
            PlatformPermissionHostFragment fragment = new PlatformPermissionHostFragment();
            fragment.setRetainInstance(true);
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the commit at once so the fragment is attached before askPermissions calls
            // requestPermissions.
            fm.executePendingTransactions();
            return fragment;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && callback != null) {
                HashMap<String, Boolean> results = new HashMap<>();
                for (int i = 0; i < permissions.length; i++) {
                    results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                callback.onResult(results);
                callback = null;
            }
        }
    }

}
