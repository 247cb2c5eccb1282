package com.dorbefen.locationmanager.kotlin

import android.app.Activity
import android.content.Context
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation
import com.dorbefen.locationmanager.adapter.callback.TSCallback
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback
import com.dorbefen.locationmanager.config.TSConfig
import com.dorbefen.locationmanager.event.EventManager
import com.dorbefen.locationmanager.event.PowerSaveModeChangeEvent
import com.dorbefen.locationmanager.kotlin.config.AuthorizationStrategy
import com.dorbefen.locationmanager.kotlin.config.Config
import com.dorbefen.locationmanager.kotlin.config.ConfigEditor
import com.dorbefen.locationmanager.kotlin.config.TrackingMode
import com.dorbefen.locationmanager.kotlin.events.ActivityChangeEvent
import com.dorbefen.locationmanager.kotlin.events.AuthorizationEvent
import com.dorbefen.locationmanager.kotlin.events.ConnectivityChangeEvent
import com.dorbefen.locationmanager.kotlin.events.EnabledChangeEvent
import com.dorbefen.locationmanager.kotlin.events.GeofenceEvent
import com.dorbefen.locationmanager.kotlin.events.GeofencesChangeEvent
import com.dorbefen.locationmanager.kotlin.events.HeartbeatEvent
import com.dorbefen.locationmanager.kotlin.events.HttpEvent
import com.dorbefen.locationmanager.kotlin.events.LocationEvent
import com.dorbefen.locationmanager.kotlin.events.LocationFilterEvent
import com.dorbefen.locationmanager.kotlin.events.PowerSaveChangeEvent
import com.dorbefen.locationmanager.kotlin.events.ProviderChangeEvent
import com.dorbefen.locationmanager.kotlin.events.ScheduleEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Kotlin API built on top of the [BackgroundGeolocation] adapter.
 *
 * ## Basic usage
 * ```kotlin
 * // In Application.onCreate():
 * BGGeo.init(this)
 *
 * // In Activity or Fragment:
 * val geo = BGGeo.instance
 *
 * // Start in background (import kotlinx.coroutines.launch):
 * lifecycleScope.launch {
 *     geo.ready { }
 *     geo.start()
 * }
 *
 * // Observe events from anywhere:
 * val sub = geo.onLocation { event -> Log.d("BGGeo", "onLocation: $event") }
 * ```
 *
 * Configuration is performed through the [ConfigEditor] DSL.
 *
 * @property context Application context.
 */
class BGGeo private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: BGGeo? = null

        /**
         * Initialise the singleton, typically in [android.app.Application.onCreate].
         * Calling it again replaces the instance.
         *
         * @param context Application or service context (Application context is retained internally).
         */
        fun init(context: Context) {
            // Only the application context is kept, so a singleton never holds an Activity or
            // Service context. Calling init again replaces the whole BGGeo and its sub-objects.
            INSTANCE = BGGeo(context.applicationContext)
        }

        /** The singleton instance. Throws if [init] has not been called. */
        val instance: BGGeo
            get() = INSTANCE ?: error("BGGeo.init(context) must be called before accessing BGGeo.instance")
    }

    /**
     * Configuration editing.
     *
     * Example:
     * ```kotlin
     * geo.config.edit {
     *     http.url = "https://example.com"
     *     authorization.strategy = AuthorizationStrategy.JWT
     *     authorization.refreshUrl = "https://example.com/refresh"
     * }
     * ```
     */
    val config = Config(context)

    /** Log access. */
    val logger = Logger(context)

    /** Geofence management. */
    val geofences = GeofenceManager(context)

    /** Device sensors. */
    val sensors = Sensors(context)

    /** App-level API. */
    val app = App(context)

    /** Data store management. */
    val store = DataStore(context)

    /** Authorization management. */
    val authorization = Authorization(context)

    /** Device settings. */
    val deviceSettings = DeviceSettings(context)

    /**
     * The adapter is looked up on every access rather than cached. Each call uses whatever
     * getInstance returns for this context.
     */
    private val adapter: BackgroundGeolocation
        get() = BackgroundGeolocation.getInstance(context)

    // ── Lifecycle ──────────────────────────────────────────────────────────

    fun changePace(isMoving: Boolean) = adapter.changePace(isMoving)

    fun setActivity(activity: Activity) = adapter.setActivity(activity)

    /** Remove all event listeners. */
    fun removeListeners() = adapter.removeListeners()

    // ── Adapter bridge ─────────────────────────────────────────────────────

    /**
     * Initialise the plugin with optional configuration edits, and — if a [TransistorToken] is
     * supplied — set up JWT authorization from it.
     *
     * @param reset When true (default) and this is not the first boot, calls TSConfig.reset()
     *              before applying [configure].
     * @param token Optional [TransistorToken] containing initial credentials. If omitted, no
     *              JWT is configured.
     * @param configure DSL lambda for configuration edits. May be empty `{}`.
     */
    suspend fun ready(
        reset: Boolean = true,
        token: TransistorToken? = null,
        configure: ConfigEditor.() -> Unit,
    ) =
        suspendCancellableCoroutine { cont ->
            val tsConfig = TSConfig.getInstance(context)
            // On first boot the configure block is always applied. Later boots apply it only when
            // reset is true, after wiping the stored config, so ready(reset = false) keeps the
            // persisted config and skips configure entirely.
            if (tsConfig.isFirstBoot()) {
                config.edit(configure)
            } else if (reset) {
                // The reset must come before the edit, or it would discard the edits just made.
                tsConfig.reset()
                config.edit(configure)
            }
            // This runs after configure and whether or not configure ran. Its fields win over any
            // http.url or authorization values set in configure.
            if (token != null) {
                config.edit {
                    http.url = token.apiUrl
                    authorization.strategy = AuthorizationStrategy.JWT
                    authorization.accessToken = token.accessToken
                    authorization.refreshToken = token.refreshToken
                    authorization.refreshUrl = token.refreshUrl
                    authorization.refreshPayload = TransistorToken.REFRESH_PAYLOAD
                    authorization.expires = token.expires
                }
            }
            // Called only after all config edits, so the adapter starts with the edited config.
            adapter.ready(
                object : TSCallback {
                    // Cancelling the coroutine does not cancel the adapter call, and a resume
                    // arriving after cancellation is dropped. A second resume on this continuation
                    // throws IllegalStateException, so each callback must fire at most once.
                    override fun onSuccess() = cont.resume(Unit)
                    // A null error message becomes "ready failed", so the exception message is
                    // never null.
                    override fun onFailure(error: String?) = cont.resumeWithException(RuntimeException(error ?: "ready failed"))
                },
            )
        }

    /** Start location tracking. Suspends until the adapter reports the result. */
    suspend fun start() =
        suspendCancellableCoroutine { cont ->
            adapter.start(
                object : TSCallback {
                    override fun onSuccess() = cont.resume(Unit)
                    override fun onFailure(error: String?) = cont.resumeWithException(RuntimeException(error ?: "start failed"))
                },
            )
        }

    /** Stop tracking. Suspends until the adapter reports the result. */
    suspend fun stop() =
        suspendCancellableCoroutine { cont ->
            adapter.stop(
                object : TSCallback {
                    override fun onSuccess() = cont.resume(Unit)
                    override fun onFailure(error: String?) = cont.resumeWithException(RuntimeException(error ?: "stop failed"))
                },
            )
        }

    /** Start geofence-only monitoring. */
    suspend fun startGeofences() =
        suspendCancellableCoroutine { cont ->
            adapter.startGeofences(
                object : TSCallback {
                    override fun onSuccess() = cont.resume(Unit)
                    override fun onFailure(error: String?) = cont.resumeWithException(RuntimeException(error ?: "startGeofences failed"))
                },
            )
        }

    /** Start the schedule. */
    fun startSchedule(): Boolean = adapter.startSchedule()

    /** Stop the schedule. */
    fun stopSchedule() = adapter.stopSchedule()

    // ── Execution state ────────────────────────────────────────────────────

    /** Snapshot of the current plugin state. */
    fun getState(): State {
        // TSConfig is read fresh on every call, so the State reflects current stored values and is
        // not kept in sync afterwards.
        val cfg = TSConfig.getInstance(context)
        return State(
            cfg.getEnabled(),
            cfg.getIsMoving(),
            TrackingMode.fromValue(cfg.getTrackingMode()),
            adapter.odometer.toDouble(),
            cfg.getOdometerError(),
            cfg.getSchedulerEnabled(),
            cfg.didDeviceReboot(),
            cfg.isFirstBoot(),
        )
    }

    // ── Location ───────────────────────────────────────────────────────────

    /**
     * Obtain a current-position fix. Suspends until a location is received or the request fails.
     *
     * @param timeout Request timeout.
     * @param desiredAccuracy Desired accuracy.
     * @param maximumAge Maximum age of a cached location to accept.
     * @param samples Number of location samples to collect.
     * @param persist Whether to persist the location.
     * @param extras Key-value data attached to the location.
     */
    suspend fun getCurrentPosition(
        timeout: Int = 30,
        desiredAccuracy: Double = 0.0,
        maximumAge: Long = 0L,
        samples: Int = 3,
        persist: Boolean? = null,
        extras: Map<String, Any>? = null,
    ): LocationEvent =
        suspendCancellableCoroutine { cont ->
            val builder =
                com.dorbefen.locationmanager.location.TSCurrentPositionRequest
                    .Builder(context)
                    .setTimeout(timeout)
                    .setDesiredAccuracy(desiredAccuracy)
                    .setMaximumAge(maximumAge)
                    .setSamples(samples)
                    .also { b ->
                        persist?.let { b.setPersist(it) }
                        // extras is wrapped in a JSONObject, so its values must be types
                        // JSONObject can hold.
                        extras?.let { b.setExtras(JSONObject(it)) }
                        b.setCallback(
                            object : TSLocationCallback {
                                override fun onLocation(
                                    event: com.dorbefen.locationmanager.event.LocationEvent,
                                ) = cont.resume(LocationEvent(event))

                                // errorCode is nullable, and a null code appears in the message as
                                // "null".
                                override fun onError(errorCode: Int?) = cont.resumeWithException(
                                    RuntimeException("getCurrentPosition error: $errorCode"),
                                )
                            },
                        )
                    }.build()
            // The builder already carries the callback, so the result arrives only through that
            // callback and not from this call.
            adapter.getCurrentPosition(builder)
        }

    /**
     * Start watching for position changes. Returns an [EventSubscription] that stops the watch.
     *
     * @param interval Interval between updates.
     * @param timeout Request timeout.
     * @param persist Whether to persist the locations.
     * @param extras Key-value data attached to the locations.
     * @param success Callback invoked for each position update.
     * @param failure Callback invoked on error.
     */
    fun watchPosition(
        interval: Long = 1000L,
        timeout: Int = 60,
        persist: Boolean? = null,
        extras: Map<String, Any>? = null,
        success: (LocationEvent) -> Unit,
        failure: (Int) -> Unit,
    ): EventSubscription {
        // The request is built and handed to the adapter before the subscription is returned, so
        // updates may arrive before the caller holds it.
        val request =
            com.dorbefen.locationmanager.location.TSWatchPositionRequest
                .Builder(context)
                .setInterval(interval)
                .setTimeout(timeout)
                .also { b ->
                    persist?.let { b.setPersist(it) }
                    extras?.let { b.setExtras(JSONObject(it)) }
                    b.setCallback(
                        object : TSLocationCallback {
                            override fun onLocation(
                                event: com.dorbefen.locationmanager.event.LocationEvent,
                            ) = success(LocationEvent(event))

                            // A null error code is passed to failure as -1, since failure takes a
                            // non-null Int.
                            override fun onError(errorCode: Int?) = failure(errorCode ?: -1)
                        },
                    )
                }.build()
        adapter.watchPosition(request)
        // The returned subscription's only effect is to call stopWatchPosition. Its success or
        // failure result is ignored, so closing never reports an error.
        return EventSubscription {
            adapter.stopWatchPosition(
                object : TSCallback {
                    // Intentionally empty: stop results are not surfaced to the caller.
                    override fun onSuccess() {}
                    override fun onFailure(error: String?) {}
                },
            )
        }
    }

    /**
     * Obtain the device's last known location.
     * Returns null on failure.
     *
     * @param persist If true, persist the location to the data store.
     */
    suspend fun getLastLocation(persist: Boolean = false): LocationEvent? =
        suspendCancellableCoroutine { cont ->
            com.dorbefen.locationmanager.location.TSLocationManager
                .getInstance(context)
                .getLastLocation(
                    object : com.dorbefen.locationmanager.location.TSLocationManager.LocationCallback {
                        override fun onLocation(location: android.location.Location) {
                            // Any exception while building or persisting the location resumes with
                            // null instead of propagating. Callers see a failure and a thrown
                            // error the same way.
                            try {
                                val tsLocation =
                                    com.dorbefen.locationmanager.location
                                        .TSLocation(
                                            context,
                                            2,
                                            location,
                                        )
                                // Persisting happens before resume, so the location is stored
                                // before the caller continues.
                                if (persist) {
                                    com.dorbefen.locationmanager.data.DataStore
                                        .getInstance(context)
                                        .tryPersist(tsLocation, true)
                                }
                                cont.resume(
                                    LocationEvent(
                                        com.dorbefen.locationmanager.event.LocationEvent
                                            .buildWithTSLocation(tsLocation),
                                    ),
                                )
                            } catch (e: Exception) {
                                cont.resume(null)
                            }
                        }

                        // A provider failure also yields null rather than an exception. The error
                        // string is discarded.
                        override fun onFailure(error: String) = cont.resume(null)
                    },
                )
        }

    /**
     * Set the odometer to [value].
     * @param value New odometer value.
     * @return The [LocationEvent] reported by the adapter.
     */
    suspend fun setOdometer(value: Double): LocationEvent =
        suspendCancellableCoroutine { cont ->
            adapter.setOdometer(
                value,
                object : TSLocationCallback {
                    override fun onLocation(
                        event: com.dorbefen.locationmanager.event.LocationEvent,
                    ) = cont.resume(LocationEvent(event))

                    override fun onError(errorCode: Int?) = cont.resumeWithException(
                        RuntimeException("setOdometer error: $errorCode"),
                    )
                },
            )
        }

    /** Reset the odometer to zero. Equivalent to `setOdometer(0.0)`. */
    suspend fun resetOdometer(): LocationEvent = setOdometer(0.0)

    // ── Events ─────────────────────────────────────────────────────────────

    /** Listen for every recorded location update. Returns a subscription. */
    fun onLocation(callback: (LocationEvent) -> Unit): EventSubscription {
        val subscription =
            adapter.onLocation(
                object : TSLocationCallback {
                    // Each adapter event is wrapped in the Kotlin LocationEvent before reaching
                    // callback.
                    override fun onLocation(event: com.dorbefen.locationmanager.event.LocationEvent) = callback(LocationEvent(event))

                    // Listener errors are dropped. This subscription only ever delivers locations.
                    override fun onError(errorCode: Int?) {}
                },
            )
        // Closing the returned subscription closes the adapter's subscription, which detaches this
        // listener.
        return EventSubscription { subscription.close() }
    }

    /** Listen for motion state changes (stationary ↔ moving). Returns a subscription. */
    fun onMotionChange(callback: (LocationEvent) -> Unit): EventSubscription {
        val subscription =
            adapter.onMotionChange(
                object : TSLocationCallback {
                    // Each adapter event is wrapped in the Kotlin LocationEvent before reaching
                    // callback.
                    override fun onLocation(event: com.dorbefen.locationmanager.event.LocationEvent) = callback(LocationEvent(event))

                    // Errors are ignored here as in onLocation.
                    override fun onError(errorCode: Int?) {}
                },
            )
        return EventSubscription { subscription.close() }
    }

    /** Listen for changes of the enabled state. Returns a subscription. */
    fun onEnabledChange(callback: (EnabledChangeEvent) -> Unit): EventSubscription {
        // The adapter reports a bare Boolean, which is wrapped in EnabledChangeEvent.
        val subscription =
            adapter.onEnabledChange { enabled: Boolean ->
                callback(EnabledChangeEvent(enabled))
            }
        return EventSubscription { subscription.close() }
    }

    /** Listen for activity recognition changes. Returns a subscription. */
    fun onActivityChange(callback: (ActivityChangeEvent) -> Unit): EventSubscription {
        val subscription = adapter.onActivityChange { event -> callback(ActivityChangeEvent(event)) }
        return EventSubscription { subscription.close() }
    }

    /** Listen for geofence transitions. Returns a subscription. */
    fun onGeofence(callback: (GeofenceEvent) -> Unit): EventSubscription {
        val subscription = adapter.onGeofence { event -> callback(GeofenceEvent(event)) }
        return EventSubscription { subscription.close() }
    }

    /** Listen for changes to the monitored geofence list. Returns a subscription. */
    fun onGeofencesChange(callback: (GeofencesChangeEvent) -> Unit): EventSubscription {
        val subscription = adapter.onGeofencesChange { event -> callback(GeofencesChangeEvent(event)) }
        return EventSubscription { subscription.close() }
    }

    /** Listen for heartbeats. Returns a subscription. */
    fun onHeartbeat(callback: (HeartbeatEvent) -> Unit): EventSubscription {
        val subscription = adapter.onHeartbeat { event -> callback(HeartbeatEvent(event)) }
        return EventSubscription { subscription.close() }
    }

    /** Listen for HTTP responses. Returns a subscription. */
    fun onHttp(callback: (HttpEvent) -> Unit): EventSubscription {
        val subscription = adapter.onHttp { event -> callback(HttpEvent(event)) }
        return EventSubscription { subscription.close() }
    }

    /** Listen for scheduler state changes. Returns a subscription. */
    fun onSchedule(callback: (ScheduleEvent) -> Unit): EventSubscription {
        // Only the event's state is passed on. Other fields of the adapter event are not exposed.
        val subscription =
            adapter.onSchedule { event ->
                callback(
                    ScheduleEvent(
                        event.getState(),
                    ),
                )
            }
        return EventSubscription { subscription.close() }
    }

    /** Listen for location provider state changes. Returns a subscription. */
    fun onProviderChange(callback: (ProviderChangeEvent) -> Unit): EventSubscription {
        val subscription = adapter.onLocationProviderChange { event -> callback(ProviderChangeEvent(event)) }
        return EventSubscription { subscription.close() }
    }

    /** Listen for power save mode changes. Returns a subscription. */
    fun onPowerSaveChange(callback: (PowerSaveChangeEvent) -> Unit): EventSubscription {
        // The adapter gives a Boolean, which is wrapped first in the adapter's
        // PowerSaveModeChangeEvent and then in the Kotlin PowerSaveChangeEvent.
        val subscription =
            adapter.onPowerSaveChange { enabled ->
                callback(PowerSaveChangeEvent(PowerSaveModeChangeEvent(enabled)))
            }
        return EventSubscription { subscription.close() }
    }

    /** Listen for connectivity (network availability) changes. Returns a subscription. */
    fun onConnectivityChange(callback: (ConnectivityChangeEvent) -> Unit): EventSubscription {
        val subscription = adapter.onConnectivityChange { event -> callback(ConnectivityChangeEvent(event)) }
        return EventSubscription { subscription.close() }
    }

    /** Listen for HTTP authorization events. Returns a subscription. */
    fun onAuthorization(callback: (AuthorizationEvent) -> Unit): EventSubscription {
        // Authorization events go through EventManager directly, not through an adapter on-method.
        val eventManager = EventManager.getInstance(context)
        // The same listener instance is captured by the returned subscription, because
        // removeListener needs that exact instance to detach it.
        val listener =
            EventManager.EventListener<com.dorbefen.locationmanager.event.AuthorizationEvent> { event ->
                callback(AuthorizationEvent(event))
            }
        // Registration and removal must use the same "authorization" key, or the listener is never
        // removed.
        eventManager.addListener("authorization", listener)
        return EventSubscription { eventManager.removeListener("authorization", listener) }
    }

    /** Listen for notification button action clicks. Returns a subscription. */
    fun onNotificationAction(callback: (String) -> Unit): EventSubscription {
        // Action strings are passed through unchanged.
        val subscription = adapter.onNotificationAction { action -> callback(action) }
        return EventSubscription { subscription.close() }
    }

    /** Listen for location filter events. Returns a subscription. */
    fun onLocationFilter(callback: (LocationFilterEvent) -> Unit): EventSubscription {
        val subscription = adapter.onLocationFilter { event -> callback(LocationFilterEvent(event)) }
        return EventSubscription { subscription.close() }
    }

}
