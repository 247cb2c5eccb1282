// Stand-in for Firebase Installations (its d is an R8-renamed private lambda): d makes sure an installation id exists.
// Its own registrar builds one per app; the auth token needs Google's installations server, which cannot be had.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatController;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FirebaseInstallations implements FirebaseInstallationsApi {
    public String fid;

    /**
     * Every argument is ignored here, unlike Firebase, which uses them to reach its server and
     * keep the id.
     */
    public FirebaseInstallations(FirebaseApp app, Provider<HeartBeatController> heartBeat, ExecutorService background, Executor blocking) {
    }

    public static void d(FirebaseInstallations installations) {
        synchronized (installations) {
            if (installations.fid == null) {
                // A random UUID kept only in memory, unlike Firebase's 22-character id, which is
                // stored on the device.
                installations.fid = UUID.randomUUID().toString();
            }
        }
    }

    public static FirebaseInstallations getInstance(FirebaseApp app) {
        return (FirebaseInstallations) app.get(FirebaseInstallationsApi.class);
    }

    @Override
    public Task<String> getId() {
        d(this);
        return Tasks.forResult(fid);
    }

    @Override
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forException(new FirebaseInstallationsException("Firebase Installations Service is unavailable.",
                FirebaseInstallationsException.Status.UNAVAILABLE));
    }

    @Override
    public synchronized Task<Void> delete() {
        fid = null;
        return Tasks.forResult(null);
    }

    @Override
    public FidListenerHandle registerFidListener(FidListener listener) {
        throw new UnsupportedOperationException("FID listeners are not kept");
    }
}
