package com.dorbefen.locationmanager.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The SDK facade.
 */
public final class BackgroundGeolocation {
    private static BackgroundGeolocation instance;

    private final Context context;
    private ToneGenerator toneGenerator;

    /** One instance per application. */
    public static synchronized BackgroundGeolocation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new BackgroundGeolocation(app);
        return instance;
    }

    private BackgroundGeolocation(Context context) {
        this.context = context;
    }

    /** Plays a short debug tone (a ToneGenerator tone id) on the notification stream. */
    public synchronized void startTone(int toneId) {
        if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        toneGenerator.startTone(toneId, 200);
    }
}
