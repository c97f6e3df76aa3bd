/*
 * Builds and enqueues WorkManager requests for messaging token registration and deregistration, a
 * token refresh followed by a profile fetch, and a delayed order status check. Every request
 * requires a connected network. The register entry point uses the device's notification state to
 * choose between registering the new token, deregistering the old one, or doing nothing. Unique
 * work names with different ExistingWorkPolicy values decide whether a new request replaces,
 * appends to or yields to pending work.
 */
package com.fenrotra.equiemandroid.module.mapping.workers

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

class WorkerFactory {

    companion object {

        /**
         * Unique name for the refresh and fetch chain, so at most one such chain is pending at a
         * time.
         */
        const val REFRESH_TOKEN_CHAIN_WORKER_TAG = "REFRESH_PROFILE_WORKER"

        // FCM worker for deregistering the old token, always replace.
        fun enqueueDeregisterMessagingWorker(context: Context, editionId: String, oldToken: String?) {
            // A null oldToken schedules nothing.
            if (oldToken != null) {
                // REPLACE cancels any pending deregistration under this name, so only the latest
                // old token is sent.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        "DEREGISTER_MESSAGING_WORKER",
                        ExistingWorkPolicy.REPLACE,
                        deregisterRequest(oldToken, editionId)
                    )
            }
        }

        // FCM worker for registering the device token.
        // Registers ONLY if notifications are enabled, otherwise the old token is deregistered.
        fun enqueueRegisterMessagingWorker(context: Context, editionId: String, token: String, oldToken: String?) {
            if (areNotificationsEnabled(context)) {
                // An unchanged token needs no work. Example: oldToken "a" and token "a" return
                // here, while oldToken null and token "a" go to the unique register below.
                if (oldToken != null && oldToken == token) return
                if (oldToken != null) {
                    // This is a plain enqueue rather than unique work, so several
                    // deregister-then-register chains can be pending at once. The register step
                    // waits for the deregistration to succeed and fails along with it if it fails.
                    WorkManager.getInstance(context)
                        .beginWith(deregisterRequest(oldToken, editionId))
                        .then(registerRequest(token, editionId))
                        .enqueue()
                } else {
                    // APPEND_OR_REPLACE queues this behind pending register work under the same
                    // name, or starts fresh if that work already failed or was cancelled.
                    WorkManager.getInstance(context)
                        .enqueueUniqueWork(
                            RegisterMessagingWorker.TAG,
                            ExistingWorkPolicy.APPEND_OR_REPLACE,
                            registerRequest(token, editionId)
                        )
                }
            } else {
                // With notifications off, the new token is never registered, and only the old one
                // is removed.
                if (oldToken != null) {
                    WorkManager.getInstance(context)
                        .enqueueUniqueWork(
                            "DEREGISTER_MESSAGING_WORKER",
                            ExistingWorkPolicy.REPLACE,
                            deregisterRequest(oldToken, editionId)
                        )
                }
            }
        }

        /**
         * The request runs DeregisterMessagingWorker but carries its input under
         * RegisterMessagingWorker's keys.
         */
        private fun deregisterRequest(oldToken: String, editionId: String): OneTimeWorkRequest {
            val data = workDataOf(
                RegisterMessagingWorker.INPUT_EDITION_ID to editionId,
                RegisterMessagingWorker.INPUT_NAME to getDeviceName(),
                RegisterMessagingWorker.INPUT_TOKEN to oldToken,
            )

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // The tag is the same string used as the unique work name in both deregister paths.
            return OneTimeWorkRequest.Builder(DeregisterMessagingWorker::class.java)
                .setConstraints(constraints)
                .addTag("DEREGISTER_MESSAGING_WORKER")
                .setInputData(data)
                .build()
        }

        private fun registerRequest(token: String, editionId: String): OneTimeWorkRequest {
            val data = workDataOf(
                RegisterMessagingWorker.INPUT_EDITION_ID to editionId,
                RegisterMessagingWorker.INPUT_NAME to getDeviceName(),
                RegisterMessagingWorker.INPUT_TOKEN to token,
            )

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // The tag equals the unique name used by the single-token register path.
            return OneTimeWorkRequest.Builder(RegisterMessagingWorker::class.java)
                .setConstraints(constraints)
                .addTag(RegisterMessagingWorker.TAG)
                .setInputData(data)
                .build()
        }

        // Supply device name in a readable way for the deregister and register functions to use
        private fun getDeviceName(): String {
            // The result is built only from Build fields, so register and deregister requests made
            // on one device send the same name.
            return "${Build.BRAND}-${Build.MODEL}-${Build.DEVICE}-${Build.DISPLAY}"
        }

        // Work chain: refresh the token, then fetch the profile.
        // The token refresh is delayed by 3 hours when the profile has been updated before.
        fun enqueueFetchProfileWorker(context: Context, profileLastUpdatedAt: Long = 0,) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val fetchProfileRequest = OneTimeWorkRequest.Builder(FetchProfileWorker::class.java)
                .setConstraints(constraints)
                .addTag("FETCH_PROFILE_WORKER")
                .build()

            val refreshTokenRequest = OneTimeWorkRequest.Builder(RefreshTokenWorker::class.java)
                .setConstraints(constraints)
                .addTag(RefreshTokenWorker.TAG)
                .apply {
                    // Any positive timestamp delays the refresh by 3 hours. The default 0, or any
                    // negative value, lets it run as soon as the network is up.
                    if (profileLastUpdatedAt > 0) {
                        setInitialDelay(3L, TimeUnit.HOURS)
                    }
                }.build()

            // REPLACE cancels a pending chain under this name, so each call restarts the 3 hour
            // wait instead of adding a second chain. The fetch runs only after the refresh
            // succeeds.
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    REFRESH_TOKEN_CHAIN_WORKER_TAG,
                    ExistingWorkPolicy.REPLACE,
                    refreshTokenRequest
                )
                .then(fetchProfileRequest)
                .enqueue()
        }

        // Checks the status of an order after a one minute delay, keeping any pending check.
        fun enqueueOrderStatusUpdateWorker(context: Context, orderId: String,) {
            val inputData = workDataOf("ORDER_ID" to orderId)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val orderStatusUpdateRequest = OneTimeWorkRequest.Builder(OrderStatusUpdateWorker::class.java)
                .setConstraints(constraints)
                .addTag("ORDER_STATUS_UPDATE_WORKER")
                .setInitialDelay(1, TimeUnit.MINUTES)
                .setInputData(inputData)
                .build()

            // The unique name does not include orderId, so with KEEP any call made while a check
            // is still pending is dropped, whatever order it is for.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "ORDER_STATUS_UPDATE_WORKER",
                    ExistingWorkPolicy.KEEP,
                    orderStatusUpdateRequest
                )
        }

        // Check if notifications are ENABLED (not just allowed after prompt but also not muted) as this is what
        // is important when it is time to deploy notifications.
        private fun areNotificationsEnabled(context: Context): Boolean {
            // Channels exist only from API 26, so older versions rely on the app-wide setting
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // When the app-wide setting is off, false is returned without looking at channels.
                return if (!notificationManager.areNotificationsEnabled()) {
                    false
                } else {
                    // False when there are no channels or every channel has no importance
                    val existingNotificationChannels = notificationManager.notificationChannels
                    // Example: one channel at IMPORTANCE_NONE plus one at a default level gives
                    // true. An empty channel list gives false, so an app that has not created
                    // channels yet counts as disabled.
                    existingNotificationChannels.any {
                        it.importance != NotificationManager.IMPORTANCE_NONE
                    }
                }
            } else {
                return NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        }
    }
}
