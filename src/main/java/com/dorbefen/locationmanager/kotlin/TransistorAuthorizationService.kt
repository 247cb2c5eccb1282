/*
 * Turns the callback-based native token calls into suspend functions. Each suspend method passes a
 * callback whose success resumes the coroutine and whose failure resumes it with a
 * RuntimeException carrying the native message, or fixed fallback text when that message is null.
 * The token result is wrapped in TransistorToken together with the requested url, so its API and
 * refresh URLs come from the same base. hasToken calls straight through without suspending.
 */
package com.dorbefen.locationmanager.kotlin

import android.content.Context
import com.dorbefen.locationmanager.adapter.callback.TSCallback
import com.dorbefen.locationmanager.http.TransistorAuthorizationToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wraps the native [TransistorAuthorizationToken] helper (com.dorbefen.locationmanager.http).
 */
object TransistorAuthorizationService {

    /** Find or create an access token on the supplied tracker server URL. */
    suspend fun findOrCreateToken(
        context: Context,
        orgname: String,
        username: String,
        url: String = TransistorToken.DEFAULT_URL
    ): TransistorToken = suspendCancellableCoroutine { cont ->
        TransistorAuthorizationToken.findOrCreate(context, orgname, username, url,
            object : TransistorAuthorizationToken.Callback {
                override fun onSuccess(token: TransistorAuthorizationToken) {
                    // The url passed in becomes the TransistorToken base, so with the default url,
                    // apiUrl is that base plus /api/locations.
                    cont.resume(TransistorToken(token, url))
                }
                override fun onFailure(error: String?) {
                    cont.resumeWithException(RuntimeException(error ?: "findOrCreateToken failed"))
                }
            })
    }

    /** Synchronously check whether a token exists for the given host. */
    fun hasToken(context: Context, url: String): Boolean =
        TransistorAuthorizationToken.hasTokenForHost(context, url)

    /** Destroy the token persisted for the given URL. */
    suspend fun destroyToken(context: Context, url: String) = suspendCancellableCoroutine<Unit> { cont ->
        TransistorAuthorizationToken.destroyTokenForUrl(context, url,
            object : TSCallback {
                override fun onSuccess() { cont.resume(Unit) }
                override fun onFailure(error: String?) {
                    cont.resumeWithException(RuntimeException(error ?: "destroyToken failed"))
                }
            })
        Unit
    }
}
