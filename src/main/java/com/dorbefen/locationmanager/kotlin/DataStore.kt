/*
 * Wraps the callback-based location storage calls of BackgroundGeolocation as coroutine functions.
 * Each suspending method builds its request, passes an anonymous callback to the adapter, and
 * resumes the caller with the mapped result, or with a RuntimeException carrying the reported
 * error. Query and sync results come back as plain maps built from each record's JSON. The
 * destroy, destroyAll and getCount calls reach the adapter directly without suspending, and the
 * class keeps no state beyond its context.
 */
package com.dorbefen.locationmanager.kotlin

import android.content.Context
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation
import com.dorbefen.locationmanager.adapter.callback.TSCallback
import com.dorbefen.locationmanager.adapter.callback.TSGetLocationsCallback
import com.dorbefen.locationmanager.adapter.callback.TSInsertLocationCallback
import com.dorbefen.locationmanager.adapter.callback.TSSyncCallback
import com.dorbefen.locationmanager.data.LocationModel
import com.dorbefen.locationmanager.data.LocationQuery
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Location DataStore
 */
class DataStore(private val context: Context) {

    /**
     * Values meant for the order argument of all; passing 0 leaves the query's order unset.
     */
    companion object {
        const val ORDER_ASC = 1
        const val ORDER_DESC = -1
    }

    /**
     * Fetched from the context on every access rather than cached in a field.
     */
    private val adapter: BackgroundGeolocation
        get() = BackgroundGeolocation.getInstance(context)

    suspend fun all(
        limit: Int = 0,
        offset: Int = 0,
        page: Int = 0,
        order: Int = 0
    ): List<Map<String, Any>> = suspendCancellableCoroutine { cont ->
        val q = LocationQuery.create()
        // A zero or negative limit leaves the LocationQuery default in place.
        if (limit > 0) q.limit = limit
        // Offset wins over page: all(offset = 20, page = 3) sets only offset 20, and page is
        // applied only when offset is 0 or less.
        if (offset > 0) {
            q.offset = offset
        } else if (page > 0) {
            q.page = page
        }
        if (order != 0) q.order = order
        adapter.getLocations(q, object : TSGetLocationsCallback {
            override fun onSuccess(list: List<LocationModel>) {
                // Each top-level JSON key maps to its json.get value, so nested values stay
                // JSONObject or JSONArray; models whose json is not a JSONObject are dropped, so
                // the list can be shorter than the stored count.
                cont.resume(list.mapNotNull { model ->
                    (model.json as? JSONObject)?.let { json ->
                        json.keys().asSequence().associateWith { key -> json.get(key) }
                    }
                })
            }
            override fun onFailure(code: Int?) {
                // A null code gives the message "getLocations error: null".
                cont.resumeWithException(RuntimeException("getLocations error: $code"))
            }
        })
    }

    /**
     * The map is converted with JSONObject(map), and the uuid reported by the adapter is returned.
     */
    suspend fun insert(location: Map<String, Any?>): String = suspendCancellableCoroutine { cont ->
        adapter.insertLocation(JSONObject(location), object : TSInsertLocationCallback {
            override fun onSuccess(uuid: String) { cont.resume(uuid) }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "insertLocation failed"))
            }
        })
    }

    /**
     * Returns at once with no success or error reported back to the caller.
     */
    fun destroy(uuid: String) {
        adapter.destroyLocation(uuid)
    }

    /**
     * Gives no completion signal; use destroyAllAsync to wait until the deletion finishes or
     * fails.
     */
    fun destroyAll() {
        adapter.destroyLocations()
    }

    suspend fun destroyAllAsync() = suspendCancellableCoroutine<Unit> { cont ->
        adapter.destroyLocations(object : TSCallback {
            override fun onSuccess() { cont.resume(Unit) }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "destroyLocations failed"))
            }
        })
    }

    /**
     * Records are mapped the same way as in all, including the skipping of records whose json is
     * not a JSONObject.
     */
    suspend fun sync(): List<Map<String, Any>> = suspendCancellableCoroutine { cont ->
        adapter.sync(object : TSSyncCallback {
            override fun onSuccess(list: List<LocationModel>) {
                cont.resume(list.mapNotNull { model ->
                    (model.json as? JSONObject)?.let { json ->
                        json.keys().asSequence().associateWith { key -> json.get(key) }
                    }
                })
            }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "sync failed"))
            }
        })
    }

    /**
     * Reads the adapter's count property directly, without suspending.
     */
    fun getCount(): Int = adapter.count
}
