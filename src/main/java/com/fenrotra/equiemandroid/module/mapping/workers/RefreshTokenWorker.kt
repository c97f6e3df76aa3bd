/*
 * Background WorkManager job that trades the stored refresh token for new credentials. doWork runs
 * on the IO dispatcher and needs valid stored credentials and a current destination. It calls the
 * network client with the refresh token and the destination's uuid as the site id, then saves the
 * returned login fields. Missing data or a thrown exception yields failure.
 */
package com.fenrotra.equiemandroid.module.mapping.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.network.service.NetworkClientService
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class RefreshTokenWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams), KoinComponent {
    /**
     * Koin resolves these lazily on first access, so they must be registered before doWork first
     * runs.
     */
    private val client: NetworkClientService by inject()
    private val credentialsManager: CredentialsManager by inject()
    private val destinationManager: UserDestinationManager by inject()

    @Suppress("TooGenericExceptionCaught")
    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) {
        try {
            val hasValidCredentials = credentialsManager.hasValidCredentials()
            val currentDestination = destinationManager.currentDestination
            // Either missing value ends the run as failure before any network call. Failure,
            // unlike retry, does not ask WorkManager to run this work again.
            if (!hasValidCredentials || currentDestination == null) {
                return@withContext ListenableWorker.Result.failure()
            }
            val response = client.refreshToken(
                    refreshToken = credentialsManager.credentials().refreshToken,
                    siteId = SiteId(currentDestination.uuid)
            )

            // A null anywhere in this chain, including a response without data, falls through to
            // the elvis and returns failure.
            response.data?.refreshLogin?.fragments?.logInResponse?.let {
                val updatedCredentials = Credentials(
                        token = it.token,
                        refreshToken = it.refreshToken,
                        expiresAt = it.expiry,
                        idToken = it.idToken
                )
                credentialsManager.saveCredentials(updatedCredentials, false)
                ListenableWorker.Result.success()
            } ?: ListenableWorker.Result.failure()
        } catch (e: Exception) {
            // Log under the coroutine scope's tag, only when a tree is planted
            val tag = this@withContext.TAG
            if (Timber.treeCount != 0) {
                Timber.tag(tag).w(e, "Refresh Token Worker failed with: ${e.message ?: "unknown"}")
            }
            ListenableWorker.Result.failure()
        }
    }

    companion object {
        /**
         * The catch block does not use this constant as its log tag; it takes the tag from the TAG
         * extension on the coroutine scope.
         */
        const val TAG = "REFRESH_TOKEN_WORKER"
    }
}
