/*
 * Drives MessagingService directly with RemoteMessages built from a Bundle, then checks what it
 * posts to the NotificationManager (read through Robolectric's shadow) or what it enqueues in
 * WorkManager. Each test builds one message with receive and hands it to onMessageReceived. It
 * then looks up the notification under the id the service uses for that kind of message and
 * inspects the Intent its PendingIntent would fire. The app is started before the service is
 * created, and every result is read as soon as the call returns, with no looper idling in between.
 */
package com.fenrotra.equiemandroid.messaging

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.work.WorkManager
import com.fenrotra.equiemandroid.AppTestBase
import com.fenrotra.equiemandroid.MainActivity
import com.fenrotra.equiemandroid.module.mapping.workers.RegisterMessagingWorker
import com.fenrotra.equiemandroid.module.mapping.workers.WorkerFactory
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A push message of each data type, as FCM hands it to the app's MessagingService. */
class MessagingServiceTest : AppTestBase() {
    private lateinit var service: MessagingService
    /**
     * A getter rather than a stored value, so the shadow is fetched on each read after start() has
     * run, not when the test instance is built.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun start() {
        startApp()
        service = Robolectric.setupService(MessagingService::class.java)
    }

    /**
     * Each data pair becomes a string extra, as FCM delivers them. A non-null title also sets the
     * gcm.n keys, so the message gets a notification part with that title and the body "Body".
     * Passing null leaves only the data pairs.
     */
    private fun receive(vararg data: Pair<String, String>, title: String? = "Title") {
        val bundle = Bundle()
        data.forEach { (key, value) -> bundle.putString(key, value) }
        if (title != null) {
            bundle.putString("gcm.n.e", "1")
            bundle.putString("gcm.n.title", title)
            bundle.putString("gcm.n.body", "Body")
        }
        service.onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * The Intent saved inside the notification's content PendingIntent, which is what tapping the
     * notification would start.
     */
    private fun opened(notification: Notification) = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun orderMessageShowsOrderStatusNotificationOpeningTheOrder() {
        receive("order" to "order-1", "portal" to "site-1")
        // An order message is looked up under id 7001, and its intent must open MainActivity with
        // the order and portal values as extras.
        val notification = notifications.getNotification(7001)
        assertEquals(MainActivity::class.java.name, opened(notification).component!!.className)
        assertEquals("order-1", opened(notification).getStringExtra("order"))
        assertEquals("site-1", opened(notification).getStringExtra("portal"))
    }

    @Test
    fun commentReplyMessageShowsReplyNotification() {
        receive("type" to "commentReply", "contentType" to "news", "contentUuid" to "news-1", "comment" to "c-1")
        val intent = opened(notifications.getNotification(7000))
        assertEquals("news-1", intent.getStringExtra("contentUuid"))
        assertEquals("c-1", intent.getStringExtra("comment"))
    }

    @Test
    fun deeplinkMessageShowsDeepLinkNotification() {
        receive("type" to "deeplink", "link" to "https://app-links.example/news/1", "site" to "site-1")
        val intent = opened(notifications.getNotification(7002))
        assertEquals("https://app-links.example/news/1", intent.getStringExtra("link"))
        assertEquals("site-1", intent.getStringExtra("site"))
    }

    @Test
    fun profileAndSiteUpdatesFetchTheProfileWithoutANotification() {
        // Both messages are data only (title null), so the service must react without showing
        // anything.
        receive("type" to "profileUpdated", title = null)
        receive("type" to "siteUpdated", title = null)
        // Both types enqueue work under the same unique name. Reading that name's work infos shows
        // one chain, not two stacked chains.
        val chain = WorkManager.getInstance(context).getWorkInfosForUniqueWork(WorkerFactory.REFRESH_TOKEN_CHAIN_WORKER_TAG).get()
        assertEquals(2, chain.size) // refresh token, then fetch profile; the second message replaced the first
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun otherMessageShowsDefaultNotification() {
        // A message with neither an order key nor a known type falls to the default notification,
        // id 6001, whose title comes from the gcm.n.title key.
        receive("campaign" to "spring")
        assertNotNull(notifications.getNotification(6001))
        assertEquals("Title", notifications.getNotification(6001).extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun newTokenIsRegistered() {
        // onNewToken does not register the token itself during this call. It enqueues work tagged
        // RegisterMessagingWorker.TAG, and that tag is what the assertion looks for.
        service.onNewToken("fcm-token-1")
        assertTrue(WorkManager.getInstance(context).getWorkInfosByTag(RegisterMessagingWorker.TAG).get().isNotEmpty())
    }
}
