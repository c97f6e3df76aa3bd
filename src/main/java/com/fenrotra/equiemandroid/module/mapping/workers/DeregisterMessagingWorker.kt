/*
 * Deregisters a push messaging token through the profile client as a background WorkManager job.
 * doWork reads three input strings, calls deregisterDevice on the IO dispatcher, and clears the
 * stored token on the injected profile service only when the response confirms deregistration.
 * Missing input, a false or absent result, or any exception yields failure.
 */
package com.fenrotra.equiemandroid.module.mapping.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Manually deregister the push messaging token from the API.
 */
class DeregisterMessagingWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent
{
    companion object {
        const val TAG = "DEREGISTER_MESSAGING_WORKER"

        /**
         * These keys must match the keys that the enqueuing code puts into the work's input data.
         */
        const val INPUT_EDITION_ID = "EDITION_ID"
        const val INPUT_NAME = "NAME"
        const val INPUT_TOKEN = "TOKEN"
    }

    private val client: ProfileClientService by inject()
    private val service: UserProfileService by inject()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO)
    {
        try {
            val editionId = inputData.getString(INPUT_EDITION_ID)
            val name = inputData.getString(INPUT_NAME)
            val token = inputData.getString(INPUT_TOKEN)
            // All three inputs are required, and the log reports only whether each one is missing,
            // never its value.
            if (editionId == null || name == null || token == null) {
                Timber.tag(TAG).e("Missing parameter - editionId: ${editionId == null}, name: ${name == null},  token: ${token == null}")
                return@withContext Result.failure()
            }

            val response = client.deregisterDevice(editionId, name, token)
            // A null data payload or a null flag counts as not deregistered.
            val deregistered = response.data?.deregisterDevice ?: false

            // Clear the stored token.
            if (deregistered) {
                service.fcmToken = null
                return@withContext Result.success()
            } else {
                Timber.tag(TAG).w("Deregister failed.")
                return@withContext Result.failure()
            }
        } catch (e: Exception) {
            // This returns failure rather than retry, so WorkManager does not run this work again.
            Timber.tag(TAG).w(e, "Deregister Messaging Worker failed with: ${e.message ?: "unknown"}")
            return@withContext Result.failure()
        }
    }
}
