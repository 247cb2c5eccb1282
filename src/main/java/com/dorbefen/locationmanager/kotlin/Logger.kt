package com.dorbefen.locationmanager.kotlin

import android.app.Activity
import android.content.Context
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation
import com.dorbefen.locationmanager.adapter.callback.TSCallback
import com.dorbefen.locationmanager.adapter.callback.TSEmailLogCallback
import com.dorbefen.locationmanager.adapter.callback.TSGetLogCallback
import com.dorbefen.locationmanager.config.TSConfig
import com.dorbefen.locationmanager.data.SQLQuery
import com.dorbefen.locationmanager.kotlin.config.LogLevel
import com.dorbefen.locationmanager.logger.TSLog
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Native-log surface.
 *
 * Backed by:
 *  - logger       → `TSLog.logger`
 *  - getLog       → `TSLog.getLog(SQLQuery, cb)`
 *  - uploadLog    → `TSLog.uploadLog(Context, url, SQLQuery, cb)`
 *  - playSound    → `BackgroundGeolocation.startTone(int)`
 */
class Logger internal constructor(private val context: Context) {

    /**
     * Looked up on every access rather than cached, so each use gets whatever getInstance returns
     * for this context.
     */
    private val adapter: BackgroundGeolocation
        get() = BackgroundGeolocation.getInstance(context)

    // Native Log.*
    fun error(message: String) { TSLog.logger.error(message) }
    fun warn(message: String)  { TSLog.logger.warn(message) }

    // notice maps to info
    fun notice(message: String) { TSLog.logger.info(message) }
    fun info(message: String)   { TSLog.logger.info(message) }
    fun debug(message: String)  { TSLog.logger.debug(message) }

    /** Catch-all log method accepting a string level. */
    fun log(level: String, message: String) {
        // Levels match case-insensitively. Any other level, including "notice", is logged as
        // debug, whereas notice() logs as info.
        when (level.lowercase()) {
            "error"            -> TSLog.logger.error(message)
            "warn", "warning"  -> TSLog.logger.warn(message)
            "info"             -> TSLog.logger.info(message)
            "debug"            -> TSLog.logger.debug(message)
            else               -> TSLog.logger.debug(message)
        }
    }

    /**
     * Email the log. Suspends until the email-log request completes.
     * @param email Email address to send the log to.
     * @param from  Activity passed to the native email-log call.
     */
    suspend fun emailLog(email: String, from: Activity, start: Long = 0L, end: Long = 0L, order: Int = ORDER_ASC, limit: Int = 0) =
        suspendCancellableCoroutine<Unit> { cont ->
            TSLog.emailLog(from, email, buildQuery(start, end, order, limit),
                object : TSEmailLogCallback {
                    override fun onSuccess() { cont.resume(Unit) }
                    override fun onFailure(error: String?) {
                        // A null error becomes a fixed message, so the exception always carries
                        // text.
                        cont.resumeWithException(RuntimeException(error ?: "emailLog failed"))
                    }
                })
        }

    /**
     * Fetch the native log file as a string. Suspends until the log is read.
     */
    suspend fun getLog(start: Long = 0L, end: Long = 0L, order: Int = ORDER_ASC, limit: Int = 0): String =
        suspendCancellableCoroutine { cont ->
            TSLog.getLog(buildQuery(start, end, order, limit), object : TSGetLogCallback {
                // Resumes with the log text exactly as the native callback delivers it.
                override fun onSuccess(log: String) { cont.resume(log) }
                override fun onFailure(error: String?) {
                    cont.resumeWithException(RuntimeException(error ?: "getLog failed"))
                }
            })
        }

    /** Upload the log file to a URL. Suspends until the upload completes. */
    suspend fun uploadLog(url: String, start: Long = 0L, end: Long = 0L, order: Int = ORDER_ASC, limit: Int = 0) = suspendCancellableCoroutine<Unit> { cont ->
        TSLog.uploadLog(context, url, buildQuery(start, end, order, limit),
            object : TSCallback {
                override fun onSuccess() { cont.resume(Unit) }
                override fun onFailure(error: String?) {
                    cont.resumeWithException(RuntimeException(error ?: "uploadLog failed"))
                }
            })
        Unit
    }

    /** Destroy all log entries. */
    suspend fun destroyLog() = suspendCancellableCoroutine<Unit> { cont ->
        TSLog.destroyLog(object : TSCallback {
            override fun onSuccess() { cont.resume(Unit) }
            override fun onFailure(error: String?) {
                cont.resumeWithException(RuntimeException(error ?: "destroyLog failed"))
            }
        })
        Unit
    }

    // Log level persisted in TSConfig
    fun getLogLevel(): LogLevel = LogLevel.fromValue(TSConfig.getInstance(context).logger().logLevel)
    /**
     * The change goes through an editor and is written by commit(). getLogLevel() reads the value
     * back from TSConfig.
     */
    fun setLogLevel(level: LogLevel) {
        val editor = TSConfig.getInstance(context).edit()
        editor.logger().setLogLevel(level.value)
        editor.commit()
    }

    /** Play a debug tone by its id. */
    fun playSound(id: Int) { adapter.startTone(id) }

    /**
     * Zero or negative start, end or limit leaves that bound unset, so the defaults query the
     * whole log. Order is always set. For example, getLog() asks for every entry, ascending.
     */
    private fun buildQuery(start: Long, end: Long, order: Int, limit: Int): SQLQuery {
        val q = SQLQuery.create()
        if (start > 0) q.setStart(start)
        if (end > 0)   q.setEnd(end)
        q.setOrder(order)
        if (limit > 0) q.setLimit(limit)
        return q
    }

    /**
     * These are the order values handed to SQLQuery.setOrder. emailLog's default of 1 equals
     * ORDER_ASC.
     */
    companion object {
        const val ORDER_ASC  = 1
        const val ORDER_DESC = -1
    }
}
