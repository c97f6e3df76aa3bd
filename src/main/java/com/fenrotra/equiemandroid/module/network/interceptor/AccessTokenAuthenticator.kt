/*
 * Handles OkHttp authentication challenges by building a retry of the failed request with a fresh
 * bearer token, or by returning null so OkHttp gives up. If the stored token already differs from
 * the one that was sent, it retries with the stored token. Otherwise it calls the refresh mutation
 * through NetworkClientService, saves the new credentials and retries with the new token. The
 * whole decision runs inside a lock on this instance.
 */
package com.fenrotra.equiemandroid.module.network.interceptor

import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.logging.extensions.e
import com.fenrotra.equiemandroid.module.network.service.NetworkClientService
import com.fenrotra.equiemandroid.module.network.syndicate.RefreshTokenMutation
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class AccessTokenAuthenticator(
    private val credentialsManager: CredentialsManager,
    private val destinationManager: UserDestinationManager
) : Authenticator, KoinComponent {
    override fun authenticate(route: Route?, response: Response): Request? {
        var request: Request? = null
        // An empty stored token skips all of this and returns null, so no retry happens without a
        // session.
        val tokenGetRequest = credentialsManager.credentials().token

        if (tokenGetRequest.isNotEmpty()) {
            synchronized(this) {
                // Read again inside the lock, because another thread may have refreshed while this
                // one waited.
                val tokenGetNew = credentialsManager.credentials().token

                // A failed request that carried no Authorization header leaves request null, so it
                // is not retried.
                if (response.request.header(AUTHORIZATION_HEADER) != null) {

                    val tokenSent = response.request.header(AUTHORIZATION_HEADER)?.removePrefix("Bearer ")
                    // Example: "Bearer abc" was sent but the store now holds "def", so the request
                    // is retried with "def" and no refresh happens.
                    if (tokenGetNew != tokenSent) {
                        request = addHeaders(response.request.newBuilder()
                            .removeHeader(AUTHORIZATION_HEADER), tokenGetNew)
                            .build()
                    } else {
                        // Blocks the OkHttp thread until the refresh finishes.
                        val token = refreshToken()
                        request = if (token != null) {
                            addHeaders(response.request.newBuilder()
                                .removeHeader(AUTHORIZATION_HEADER), token)
                                .build()
                        } else {
                            // Leaves the lock and tells OkHttp to stop retrying.
                            return null
                        }
                    }
                }
            }
        }
        return request
    }

    /**
     * A null token leaves no Authorization header, because callers remove it before this is
     * called.
     */
    private fun addHeaders(builder: Request.Builder, token: String?): Request.Builder {
        token?.let {
            builder.header(AUTHORIZATION_HEADER, "Bearer ${it}")
        }
        return builder
    }

    /**
     * Will grab the current credentials and check if there are credential tokens.
     * Will return a new set of tokens if a valid set is returned back.
     *
     * @return String
     */
    private fun refreshToken(): String? {
        // The service is looked up from Koin only when a refresh is needed.
        val service = get<NetworkClientService>()
        val credentials = credentialsManager.credentials()

        // The refresh needs a non-empty token and a known expiry. Otherwise it logs and returns
        // null.
        if (!credentials.token.isEmpty() && credentials.expiresAt != null) {
            return runBlocking {
                try {
                    // Falls back to an empty site id when there is no current destination.
                    val response = service.refreshToken(credentials.refreshToken, SiteId(destinationManager.currentDestination?.uuid
                            ?: ""))
                    val data = (response.data as RefreshTokenMutation.Data?)
                    data?.let {
                        val refreshLogin = it.refreshLogin
                        refreshLogin?.let { loginResponse ->
                            val logInResponse = loginResponse.fragments?.logInResponse

                            logInResponse?.let { response ->
                                credentialsManager.saveCredentials(Credentials(response.token, response.refreshToken, response.expiry, response.idToken))
                                return@runBlocking response.token
                            }
                        }
                    }

                } catch (exception: Exception) {
                    // Any failure is logged and ends in null.
                    TAG.e(exception)
                }
                null
            }
        } else {
            val tag = TAG
            // Logs only when a Timber tree is planted.
            if (Timber.treeCount != 0) {
                Timber.tag(tag).e("No Credentials were previously set.")
            }
        }

        return null
    }

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
    }
}
