/*
 * Exposes the geofence operations of BackgroundGeolocation as suspend functions and converts
 * between the Geofence wrapper and TSGeofence. Calls that add geofences pass each wrapper's
 * tsGeofence to the adapter, and calls that read geofences wrap each returned TSGeofence in a new
 * Geofence. Each call suspends until the adapter's callback fires. An onSuccess callback resumes
 * the caller with Unit or the result, and an onFailure callback throws a RuntimeException with the
 * adapter's error or a fixed fallback message. Callers must run these functions inside a
 * coroutine.
 */
package com.dorbefen.locationmanager.kotlin

import android.content.Context
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation
import com.dorbefen.locationmanager.adapter.callback.TSCallback
import com.dorbefen.locationmanager.adapter.callback.TSGeofenceExistsCallback
import com.dorbefen.locationmanager.adapter.callback.TSGetGeofenceCallback
import com.dorbefen.locationmanager.adapter.callback.TSGetGeofencesCallback
import com.dorbefen.locationmanager.geofence.TSGeofence
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Geofencing manager for Kotlin coroutines
 */
class GeofenceManager(private val context: Context) {

    /**
     * Looked up from the context each time it is used; no adapter reference is stored.
     */
    private val adapter: BackgroundGeolocation
        get() = BackgroundGeolocation.getInstance(context)

    suspend fun add(geofence: Geofence) = suspendCancellableCoroutine<Unit> { cont ->
        adapter.addGeofence(geofence.tsGeofence, object : TSCallback {
            override fun onSuccess() { cont.resume(Unit) }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "addGeofence failed"))
            }
        })
    }

    /**
     * The whole list goes to the adapter in one addGeofences call, so the caller receives a single
     * success or failure for the batch.
     */
    suspend fun addAll(geofences: List<Geofence>) = suspendCancellableCoroutine<Unit> { cont ->
        adapter.addGeofences(geofences.map { it.tsGeofence }, object : TSCallback {
            override fun onSuccess() { cont.resume(Unit) }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "addGeofences failed"))
            }
        })
    }

    /**
     * This callback type has only onResult, so the call never fails through this path and simply
     * resumes with the adapter's answer.
     */
    suspend fun exists(identifier: String): Boolean = suspendCancellableCoroutine { cont ->
        adapter.geofenceExists(identifier, object : TSGeofenceExistsCallback {
            override fun onResult(exists: Boolean) { cont.resume(exists) }
        })
    }

    suspend fun get(identifier: String): Geofence = suspendCancellableCoroutine { cont ->
        adapter.getGeofence(identifier, object : TSGetGeofenceCallback {
            override fun onSuccess(geofence: TSGeofence?) {
                // Wraps the returned TSGeofence in a new Geofence; the caller gets a fresh wrapper
                // object on every call.
                cont.resume(Geofence(geofence!!))
            }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "getGeofence failed"))
            }
        })
    }

    suspend fun getAll(): List<Geofence> = suspendCancellableCoroutine { cont ->
        adapter.getGeofences(object : TSGetGeofencesCallback {
            override fun onSuccess(list: List<TSGeofence>) {
                // The order of the adapter's list is kept, and an empty list gives an empty
                // result.
                cont.resume(list.map { Geofence(it) })
            }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "getGeofences failed"))
            }
        })
    }

    suspend fun remove(identifier: String) = suspendCancellableCoroutine<Unit> { cont ->
        adapter.removeGeofence(identifier, object : TSCallback {
            override fun onSuccess() { cont.resume(Unit) }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "removeGeofence failed"))
            }
        })
    }

    suspend fun removeAll(identifiers: List<String>? = null) = suspendCancellableCoroutine<Unit> { cont ->
        val callback = object : TSCallback {
            override fun onSuccess() { cont.resume(Unit) }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "removeGeofences failed"))
            }
        }
        // Only null selects the no-identifier overload; an empty list is still passed as a list,
        // so removeAll(emptyList()) and removeAll() take different adapter calls.
        if (identifiers != null) {
            adapter.removeGeofences(identifiers, callback)
        } else {
            adapter.removeGeofences(callback)
        }
    }
}
