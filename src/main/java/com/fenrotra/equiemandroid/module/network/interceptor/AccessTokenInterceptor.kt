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
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.concurrent.Semaphore

class AccessTokenInterceptor(
    private val credentialsManager: CredentialsManager,
    private val destinationManager: UserDestinationManager
) : Interceptor,
    KoinComponent {

    /**
     * Only requests marked with X-Fenrotra-Auth-Required: true get a bearer token. The marker header
     * is always stripped before the request is sent.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A missing header, or any value other than "true" (case-insensitive), reads as false.
        val authenticateSession = request.header("X-Fenrotra-Auth-Required").toBoolean()

        return if (authenticateSession) {
            // Prevent all calls from refreshing at the same time
            // Guarantees that only the first to get the lock will refresh
            // if needed and the next in line will be able to continue.
            semaphore.acquireUninterruptibly()
            // A refresh happens only when the stored credentials report aboutToExpire; otherwise
            // the current token is used as it is.
            if (credentialsManager.credentials().aboutToExpire) {
                refreshToken()
            }
            // If the refresh fails, the stored credentials are unchanged and the old token is
            // still sent below.
            semaphore.release()

            val modifiedRequest = request.newBuilder()
                .method(request.method, request.body)
                .removeHeader("X-Fenrotra-Auth-Required")

            // The token is read from storage after the refresh, so a successful refresh is picked
            // up here. A null token sends no Authorization header.
            val modifiedResponse = addHeaders(
                modifiedRequest,
                credentialsManager.credentials().token
            ).build()

            chain.proceed(modifiedResponse)
        } else {
            val modifiedRequest = request.newBuilder()
                .method(request.method, request.body)
                .removeHeader("X-Fenrotra-Auth-Required")
                .build()
            chain.proceed(modifiedRequest)
        }
    }

    private fun addHeaders(builder: Request.Builder, token: String?): Request.Builder {
        if (token != null) {
            builder.header("Authorization", "Bearer $token")
        }
        return builder
    }

    /**
     * Will grab the current credentials and check if there are credential tokens.
     * Will return a new set of tokens if a valid set is returned back.
     *
     * @return String?
     */
    private fun refreshToken(): String? {
        val service = get<NetworkClientService>()
        return runBlocking {
            try {
                // Unlike the authenticator, this refreshes without checking that a token or expiry
                // exists.
                val response = service.refreshToken(
                    credentialsManager.credentials().refreshToken,
                    SiteId(destinationManager.currentDestination?.uuid ?: "")
                )

                val data = (response.data as RefreshTokenMutation.Data?)
                data?.let {
                    val refreshLogin = it.refreshLogin
                    refreshLogin?.let { loginResponse ->
                        val logInResponse = loginResponse.fragments?.logInResponse

                        logInResponse?.let { response ->
                            credentialsManager.saveCredentials(
                                Credentials(
                                    response.token,
                                    response.refreshToken,
                                    response.expiry,
                                    response.idToken
                                )
                            )
                            // Saved first, so the token read after the semaphore is released is
                            // the new one.
                            return@runBlocking response.token
                        }
                    }
                }
            } catch (exception: Exception) {
                TAG.e(exception)
            }
            null
        }
    }

    companion object {
        /**
         * Shared by every interceptor instance, so only one refresh runs at a time.
         */
        private val semaphore = Semaphore(1)
    }
}
