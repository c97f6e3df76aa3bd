/*
 * Receives Firebase Cloud Messaging callbacks and turns them into local work. A new token enqueues
 * a registration worker. An incoming message is routed by its data payload to one of several local
 * notification builders or to a background profile refresh. Dependencies are fetched from the root
 * Koin scope on first use, while the broadcaster is assigned in onCreate. Routing checks keys in a
 * fixed order: the order/portal pair, then a type key, then a plain notification, and otherwise it
 * logs a warning.
 */
package com.fenrotra.equiemandroid.messaging

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenrotra.equiemandroid.Config
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.mapping.workers.WorkerFactory
import com.fenrotra.equiemandroid.util.sendCommentReplyNotification
import com.fenrotra.equiemandroid.util.sendDebugNotification
import com.fenrotra.equiemandroid.util.sendDeepLinkNotification
import com.fenrotra.equiemandroid.util.sendDefaultNotification
import com.fenrotra.equiemandroid.util.sendOrderStatusNotification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import timber.log.Timber

class MessagingService : FirebaseMessagingService(), KoinComponent {
    /**
     * Resolved from the root Koin scope on first access only; SYNCHRONIZED makes concurrent first
     * reads share one computed value.
     */
    private val runtimeBehavior: RuntimeBehavior by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<RuntimeBehavior>()
    }
    private val profileService: UserProfileService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<UserProfileService>()
    }
    /**
     * Assigned in onCreate, so reading it before the service is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var broadcaster: LocalBroadcastManager

    override fun onCreate() {
        super.onCreate()
        broadcaster = LocalBroadcastManager.getInstance(this)
    }

    override fun onNewToken(token: String) {
        Timber.tag(TAG).v("New Firebase messaging token received.")
        // Passes both the fresh token and the profile's stored fcmToken; this read triggers the
        // lazy profileService lookup on the first token callback.
        WorkerFactory.enqueueRegisterMessagingWorker(this.applicationContext, Config.editionId, token, profileService.fcmToken)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.tag(TAG).v("Did receive notification with ${remoteMessage.notification ?: "no notification content"} and data ${remoteMessage.data}")
        buildNotification(remoteMessage)
    }

    private fun buildNotification(remoteMessage: RemoteMessage) {
        // Get the notification data from the message
        val data = remoteMessage.data
        // Get the notification object from the message
        val notification = remoteMessage.notification
        val context: Context = this

        when {
            // Both keys must be present, and this branch wins even when a type key is also sent,
            // because when stops at the first true condition. A missing title or body becomes an
            // empty string.
            data.containsKey("order") && data.containsKey("portal") -> {
                Timber.tag(TAG).v("Order status notification received.")
                NotificationManagerCompat.from(context).sendOrderStatusNotification(
                    context,
                    data.getValue("order"),
                    data.getValue("portal"),
                    notification?.title ?: "",
                    notification?.body ?: ""
                )
            }
            // Map.getValue throws when a key is absent, so each type needs its own keys:
            // commentReply needs contentType, contentUuid and comment, and deeplink needs site. A
            // type value not listed below matches no branch, so it does nothing and logs no
            // warning.
            data.containsKey("type") -> {
                when (data.getValue("type")) {
                    "commentReply" -> {
                        Timber.tag(TAG).v("Reply to a comment notification received.")
                        NotificationManagerCompat.from(context).sendCommentReplyNotification(
                            context,
                            data.getValue("contentType"),
                            data.getValue("contentUuid"),
                            data.getValue("comment"),
                            data.getValue("type"),
                            notification?.title ?: "",
                            notification?.body ?: ""
                        )
                    }
                    "deeplink" -> {
                        Timber.tag(TAG).v("Deeplink notification received.")
                        NotificationManagerCompat.from(context).sendDeepLinkNotification(
                            context,
                                if (data.containsKey("link")) data.getValue("link") else null,
                            data.getValue("type"),
                            notification?.title ?: "",
                            notification?.body ?: "",
                            data.getValue("site")
                        )
                    }
                    "profileUpdated", "siteUpdated" -> {
                        Timber.tag(TAG).v("Profile / Site related data were updated. Refresh profile.")

                        // Silent push: no user-facing notification is built here; the refresh runs
                        // in a worker on the application context.
                        WorkerFactory.enqueueFetchProfileWorker(applicationContext)

                        // Debug notification for silent pushes, only when the feature flag is on.
                        if (runtimeBehavior.isFeatureEnabled(FeatureFlag.SILENT_PUSH_NOTIFACTION_DEBUG))
                            NotificationManagerCompat.from(context).sendDebugNotification(
                                context,
                                "Silent push notification received",
                                "Initiate profile refresh"
                            )
                    }
                }
            }
            // Reached only when the message has neither the order/portal pair nor a type key.
            notification != null -> {
                Timber.tag(TAG).v("Default notification received.")
                NotificationManagerCompat.from(context).sendDefaultNotification(
                    context,
                    notification.title ?: "",
                    notification.body ?: ""
                )
            }
            else -> {
                // Data-only messages without a recognized key end here, and the user is shown
                // nothing.
                Timber.tag(TAG).w("Unhandled remote message received to send local notification")
            }
        }
    }

}
