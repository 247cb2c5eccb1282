// Stand-in for Firebase Installations (its d is an R8-renamed private lambda): d makes sure an installation id exists.
package com.google.firebase.installations;

import java.util.UUID;

public class FirebaseInstallations {
    public String fid;

    public static void d(FirebaseInstallations installations) {
        synchronized (installations) {
            if (installations.fid == null) {
                installations.fid = UUID.randomUUID().toString();
            }
        }
    }

    public static FirebaseInstallations getInstance(com.google.firebase.FirebaseApp app) {
        return new FirebaseInstallations();
    }

    public com.google.android.gms.tasks.Task<String> getId() {
        d(this);
        return com.google.android.gms.tasks.Tasks.forResult(fid);
    }
}
