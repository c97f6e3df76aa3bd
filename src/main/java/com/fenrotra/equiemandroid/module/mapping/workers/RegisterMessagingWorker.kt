/*
 * Registers a device messaging token with the profile backend as WorkManager background work,
 * reading the edition id, device name and token from input data under the companion keys. doWork
 * first checks for a local profile and quietly skips when there is none. It then calls the profile
 * client and, only after that call returns, stores the token on the user profile service.
 */
package com.fenrotra.equiemandroid.module.mapping.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class RegisterMessagingWorker(
    context: Context,
    workerParams: WorkerParameters,
): CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Both are injected lazily through Koin, so they are first resolved inside the try block of
     * doWork.
     */
    private val client: ProfileClientService by inject()
    private val service: UserProfileService by inject()

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                val editionId = inputData.getString(INPUT_EDITION_ID)
                val name = inputData.getString(INPUT_NAME)
                val token = inputData.getString(INPUT_TOKEN)

                // The profile check comes before the input check, so with no profile even missing
                // inputs end in success.
                val profile = service.localProfile()
                if (profile == null) {
                    Timber.tag(this.TAG).i("Register messaging worker ran while not having a user profile.")
                    return@withContext Result.success()
                }

                // Each flag in the log line is true for the input that is absent, so the message
                // shows which keys were missing without logging the token itself.
                if (editionId == null || name == null || token == null) {
                    Timber.tag(this.TAG).e("Missing parameter - editionId: ${editionId == null}, name: ${name == null}, token: ${token == null}")
                    return@withContext Result.failure()
                } else {
                    // If this call throws, fcmToken below keeps its old value and the catch
                    // returns failure.
                    client.registerDevice(editionId = editionId, name = name, token = token).data
                    service.fcmToken = token
                    return@withContext Result.success()
                }
            } catch (e: Exception) {
                Timber.tag(this.TAG).w(e, "Register Messaging Worker failed with: ${e.message ?: "unknown"}")
                return@withContext Result.failure()
            }
        }
    }

    companion object {
        /**
         * WorkerFactory fills these keys when it builds both register and deregister requests.
         */
        const val INPUT_EDITION_ID = "EDITION_ID"
        const val INPUT_NAME = "NAME"
        const val INPUT_TOKEN = "TOKEN"
        const val TAG = "REGISTER_MESSAGING_WORKER"
    }
}
