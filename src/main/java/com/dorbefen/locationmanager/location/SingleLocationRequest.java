package com.dorbefen.locationmanager.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.event.LocationErrorEvent;
import com.dorbefen.locationmanager.event.LocationEvent;
import com.dorbefen.locationmanager.event.SingleLocationResult;
import com.dorbefen.locationmanager.workers.LocationRequestJob;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request for up to {@code samples} fixes within {@code timeoutMs}, served by a
 * LocationRequestJob (by id) or a SingleLocationJob (by action). Each fix is reported to the
 * callback as it comes; a request that ends with none reports a timeout (408).
 */
public final class SingleLocationRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final Context context;
    private final int id = nextId.getAndIncrement();
    private final int action;
    private final int samples;
    private final long timeoutMs;
    private final TSLocationCallback callback;
    private int collected;
    private boolean finished;

    public SingleLocationRequest(Context context, int action, int samples, long timeoutMs, TSLocationCallback callback) {
        this.context = context.getApplicationContext();
        this.action = action;
        this.samples = Math.max(1, samples);
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }

    public int getId() { return id; }
    public int getAction() { return action; }
    public synchronized boolean isFinished() { return finished; }

    /** Registers the request and runs it as a LocationRequestJob until its samples or time are met. */
    public void start() {
        TSLocationManager.getInstance(context).register(this);
        new Handler(Looper.getMainLooper()).postDelayed(this::onTimeout, timeoutMs);
        LocationRequestJob.enqueue(context, id);
    }

    /** A SingleLocationJob's result for the request with its action; no location ends the request. */
    public static void onSingleLocationResult(TSLocationManager manager, SingleLocationResult result) {
        SingleLocationRequest request = manager.getRequestForAction(result.action);
        if (request == null) return;
        if (result.location == null) request.finishWithBestCollected();
        else request.onSample(result.location);
    }

    /** The time limit: ends the request with what it collected. */
    public void onTimeout() {
        finishWithBestCollected();
    }

    /** Reports a fix; false once the request wants no more. */
    boolean onSample(Location location) {
        synchronized (this) {
            if (finished) return false;
            collected++;
        }
        callback.onLocation(LocationEvent.buildWithTSLocation(new TSLocation(context, TSLocation.TYPE_CURRENT_POSITION, location)));
        if (collected < samples) return true;
        finishWithBestCollected();
        return false;
    }

    public void finishWithBestCollected() {
        synchronized (this) {
            if (finished) return;
            finished = true;
        }
        TSLocationManager.getInstance(context).unregister(this);
        if (collected == 0) callback.onError(LocationErrorEvent.TIMEOUT);
    }
}
