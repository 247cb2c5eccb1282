/*
 * Decides whether the app runs headless. That requires enableHeadless in the config and no
 * activity created since this manager registered for activity callbacks. Listeners added through
 * onHeadlessChange are told once, with false, when the first activity appears while headless held.
 */
package com.dorbefen.locationmanager.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dorbefen.locationmanager.config.TSConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the app runs headless: with enableHeadless set and no activity of the app created
 * in this process. An activity being created ends headless mode.
 */
public final class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    public interface HeadlessListener {
        void onChange(boolean headless);
    }

    private static LifecycleManager instance;

    private final Context context;
    /**
     * A copy-on-write list lets listeners be added or removed while a notification loop is
     * running.
     */
    private final List<HeadlessListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by the first created activity and never cleared here; volatile so other threads see it.
     */
    private volatile boolean activityCreated;

    public static synchronized LifecycleManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new LifecycleManager(app);
        return instance;
    }

    private LifecycleManager(Context context) {
        this.context = context;
        // Only an Application delivers these callbacks. With any other context the flag stays
        // false and the result depends on the config alone.
        if (context instanceof Application) ((Application) context).registerActivityLifecycleCallbacks(this);
    }

    /**
     * enableHeadless is read on every call, so a config change shows up at once until an activity
     * exists.
     */
    public boolean isHeadlessConfirmed() {
        return !activityCreated && TSConfig.getInstance(context).app().enableHeadless;
    }

    public void onHeadlessChange(HeadlessListener listener) {
        listeners.add(listener);
    }

    public void removeHeadlessChange(HeadlessListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Checked before the flag is set, so listeners fire only on the switch out of headless.
        // Later activities notify no one, and neither does a first activity when enableHeadless is
        // off.
        boolean wasHeadless = isHeadlessConfirmed();
        activityCreated = true;
        if (wasHeadless) {
            for (HeadlessListener listener : listeners) listener.onChange(false);
        }
    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
