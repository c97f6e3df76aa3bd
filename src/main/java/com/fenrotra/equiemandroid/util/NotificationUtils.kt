/*
 * Builds and posts the app's system notifications on the notification channels that
 * createNotificationChannels registers, so that function must run before any sender for the
 * channel ids to exist on Android 8.0 and above. Each send function builds an explicit
 * MainActivity intent carrying its extras, wraps it in a PendingIntent, attaches it to a
 * NotificationCompat builder on one channel and posts it through the receiving
 * NotificationManagerCompat. Every category reuses one fixed id, so a new notification of a
 * category replaces the one already shown. accessControlForegroundNotification only builds a
 * Notification and returns it to the caller without posting it.
 */
package com.fenrotra.equiemandroid.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fenrotra.equiemandroid.MainActivity
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import timber.log.Timber

/**
 * Each id serves both as the notification id passed to notify and as the PendingIntent request
 * code, so within one category both the shown notification and its tap intent are replaced rather
 * than stacked.
 */
private const val DEFAULT_NOTIFICATION_ID = 6001
private const val AT_BOOM_GATE_NOTIFICATION_ID = 6999
private const val COMMENT_REPLY_NOTIFICATION_ID = 7000
private const val ORDER_STATUS_NOTIFICATION_ID = 7001
private const val DEEP_LINK_NOTIFICATION_ID = 7002
private const val ONGOING_NOTIFICATION_ID = 7003

/**
 * Creates and configures the app's notification channels
 */
fun createNotificationChannels(context : Context) {
    // Notification channels exist only from API 26, so older devices skip registration and the
    // channel id passed to NotificationCompat.Builder has no effect there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = context.getSystemService(NotificationManager::class.java)

        // getSystemService can return null, and run then skips all channel work without failing.
        notificationManager?.run {
            // Four of the channels use this high importance; the access control channel is built
            // with IMPORTANCE_LOW and no description, which suits the silent ongoing notification
            // from accessControlForegroundNotification.
            val importance = NotificationManager.IMPORTANCE_HIGH

            //Comments notification channel
            val commentNotificationChannel = NotificationChannel(
                context.getString(R.string.comments_notification_channel_id),
                context.getString(R.string.comments_notification_channel_name),
                importance
            ).apply {
                description = context.getString(R.string.comments_notification_channel_description)
            }

            // 'Default' notification channel
            val defaultNotificationChannel = NotificationChannel(
                context.getString(R.string.default_notification_channel_id),
                context.getString(R.string.default_notification_channel_name),
                importance
            ).apply {
                description = context.getString(R.string.default_notification_channel_description)
            }

            //Shop notification channel
            val orderNotificationChannel = NotificationChannel(
                context.getString(R.string.shop_notification_channel_id),
                context.getString(R.string.shop_notification_channel_name),
                importance
            ).apply {
                description = context.getString(R.string.shop_notification_channel_description)
            }

            //Access control notification channel
            val accessControlNotificationChannel = NotificationChannel(
                context.getString(R.string.access_control_unlock_notification_channel_id),
                context.getString(R.string.access_control_unlock_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )

            //BelteLor notification channel
            val belteLorNotificationChannel = NotificationChannel(
                context.getString(R.string.access_parking_notification_channel_id),
                context.getString(R.string.access_parking_notification_channel_name),
                importance
            ).apply {
                // The channel names and ids come from string resources, so the ids used here must
                // match the ones the send functions read or the notifications post to a channel
                // that does not exist.
                description = context.getString(R.string.access_parking_notification_channel_description)
            }

            //Delete default notification channel
            deleteNotificationChannel(context.getString(R.string.default_notification_channel_id))

            //Create notification channels
            createNotificationChannels(
                listOf(accessControlNotificationChannel, belteLorNotificationChannel, commentNotificationChannel, defaultNotificationChannel, orderNotificationChannel)
            )
        }
    }
}

/**
 * Sends a notification when the user receives a comment reply that opens the application
 */
fun NotificationManagerCompat.sendCommentReplyNotification(
    context : Context,
    contentType : String,
    contentId : String,
    commentId : String,
    type : String,
    title : String,
    text : String
) {
    // Create an explicit intent for an Activity in your app
    val intent = Intent(context, MainActivity::class.java).apply {
        // The two flags occupy different bits, so adding them gives the same value as a bitwise
        // or; together they start MainActivity in a fresh task and clear any existing one.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
        this.putExtra("contentType", contentType)
        this.putExtra("contentUuid", contentId)
        this.putExtra("comment", commentId)
        this.putExtra("type", type)
    }

    // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and swaps in the new extras.
    // For example, after two replies the second notify under 7000 replaces the first notification,
    // and tapping it opens the second commentId.
    val pendingIntent: PendingIntent = PendingIntent.getActivity(
        context,
        COMMENT_REPLY_NOTIFICATION_ID,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
    )

    // Posted on the comments channel, so how it alerts on API 26 and above depends on that
    // channel's importance rather than the priority set below.
    val builder = NotificationCompat.Builder(context, context.getString(R.string.comments_notification_channel_id))
        .setSmallIcon(R.drawable.ic_stat_notification)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        // Set the intent that will fire when the user taps the notification
        .setContentIntent(pendingIntent)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true)

    // Only one comment reply notification is visible at a time because every call reuses the same
    // id.
    notify(COMMENT_REPLY_NOTIFICATION_ID, builder.build())
    Timber.tag(TAG).d("Comment reply notification send. (ID: $COMMENT_REPLY_NOTIFICATION_ID)")
}

/**
 * Sends a notification on the default channel whose tap opens MainActivity with the link, type,
 * title, body and site extras; link may be null and is then stored as a null extra.
 */
fun NotificationManagerCompat.sendDeepLinkNotification(
    context : Context,
    link : String?,
    type : String,
    title : String,
    text : String,
    site : String
) {
    // Create an explicit intent for an Activity in your app
    val intent = Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
        this.putExtra("link", link)
        this.putExtra("type", type)
        this.putExtra("title", title)
        this.putExtra("body", text)
        this.putExtra("site", site)
    }

    // Uses a request code distinct from the default notification's, so the deep link intent and
    // the plain default intent do not overwrite each other even though both post to the default
    // channel.
    val pendingIntent: PendingIntent = PendingIntent.getActivity(
        context,
        DEEP_LINK_NOTIFICATION_ID,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
    )

    val builder = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
        .setSmallIcon(R.drawable.ic_stat_notification)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        // Set the intent that will fire when the user taps the notification
        .setContentIntent(pendingIntent)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true)

    notify(DEEP_LINK_NOTIFICATION_ID, builder.build())
    Timber.tag(TAG).d("Deeplink notification send. (ID: $DEEP_LINK_NOTIFICATION_ID)")
}

/**
 * Sends a notification on the shop channel whose tap passes the order id as "order" and the site
 * id as "portal" to MainActivity.
 */
fun NotificationManagerCompat.sendOrderStatusNotification(
    context : Context,
    orderId : String,
    siteId : String,
    title : String,
    text : String
) {
    // Create an explicit intent for an Activity in your app
    val intent = Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
        this.putExtra("order", orderId)
        this.putExtra("portal", siteId)
    }

    // With a fixed request code and FLAG_UPDATE_CURRENT, a later order update retargets the tap
    // intent to the newest orderId and siteId.
    val pendingIntent: PendingIntent = PendingIntent.getActivity(
        context,
        ORDER_STATUS_NOTIFICATION_ID,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
    )

    val builder = NotificationCompat.Builder(context, context.getString(R.string.shop_notification_channel_id))
        .setSmallIcon(R.drawable.ic_stat_notification)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        // Set the intent that will fire when the user taps the notification
        .setContentIntent(pendingIntent)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true)

    notify(ORDER_STATUS_NOTIFICATION_ID, builder.build())
    Timber.tag(TAG).d("Order status notification send. (ID: $ORDER_STATUS_NOTIFICATION_ID)")
}

/**
 * Sends a notification on the parking channel; the caller supplies only the title and text.
 */
fun NotificationManagerCompat.sendAtBoomGateNotification(
    context : Context,
    title : String,
    text : String
) {
    // Create an explicit intent for an Activity in your app
    val intent = Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The fixed type "beltelor" is the only extra, so no parking details reach MainActivity.
        this.putExtra("type", "beltelor")
    }

    // Its request code 6999 differs from the default id 6001, so this intent stays separate from
    // the one sendDefaultNotification builds.
    val pendingIntent: PendingIntent = PendingIntent.getActivity(
        context,
        AT_BOOM_GATE_NOTIFICATION_ID,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
    )

    val builder = NotificationCompat.Builder(context, context.getString(R.string.access_parking_notification_channel_id))
        .setSmallIcon(R.drawable.ic_stat_notification)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        // Set the intent that will fire when the user taps the notification
        .setContentIntent(pendingIntent)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true)

    notify(AT_BOOM_GATE_NOTIFICATION_ID, builder.build())
    Timber.tag(TAG).d("At boom gate notification send. (ID: $AT_BOOM_GATE_NOTIFICATION_ID)")
}

/**
 * Sends a notification on the default channel whose tap only opens MainActivity, with no extras.
 */
fun NotificationManagerCompat.sendDefaultNotification(
    context : Context,
    title : String,
    text : String
) {
    // Create an explicit intent for an Activity in your app
    val intent = Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    // Shares DEFAULT_NOTIFICATION_ID with sendDebugNotification, so either one replaces the other
    // on screen.
    val pendingIntent: PendingIntent = PendingIntent.getActivity(
        context,
        DEFAULT_NOTIFICATION_ID,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
    )

    val builder = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
        .setSmallIcon(R.drawable.ic_stat_notification)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        // Set the intent that will fire when the user taps the notification
        .setContentIntent(pendingIntent)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true)

    notify(DEFAULT_NOTIFICATION_ID, builder.build())
    Timber.tag(TAG).d("Default notification send. (ID: $DEFAULT_NOTIFICATION_ID)")
}

/**
 * Posts a notification with no content intent on the default channel, placed in its own group, so
 * tapping it does not open the app.
 */
fun NotificationManagerCompat.sendDebugNotification(
    context: Context,
    title: String,
    text: String
) {
    val builder = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
        .setSmallIcon(R.drawable.ic_stat_notification)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true)
        .setGroup("com.fenrotra.equiemandroid.debugPushNotificationGroup")

    // Reuses the default id, so a debug notification replaces a visible default notification and
    // the reverse also holds.
    notify(DEFAULT_NOTIFICATION_ID, builder.build())
    Timber.tag(TAG).d("Debug notification send. (ID: $DEFAULT_NOTIFICATION_ID)")
}

/**
 * Builds the ongoing, silent notification for the access control channel and returns it without
 * posting it, leaving the caller to show it.
 */
fun accessControlForegroundNotification(context : Context) : Notification {
    // setOngoing keeps it from being swiped away, setOnlyAlertOnce stops updates from alerting
    // again, and VISIBILITY_SECRET hides it on a secure lock screen.
    val builder = NotificationCompat.Builder(context, context.getString(R.string.access_control_unlock_notification_channel_id))
        .setSmallIcon(R.drawable.ic_stat_notification)
        .setContentTitle(context.getString(R.string.access_control_unlock_notification_channel_title))
        .setContentText(context.getString(R.string.access_control_unlock_notification_channel_description))
        .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.access_control_unlock_notification_channel_description)))
        .setOnlyAlertOnce(true)
        .setOngoing(true)
        .setVisibility(NotificationCompat.VISIBILITY_SECRET)
    return builder.build()
}
