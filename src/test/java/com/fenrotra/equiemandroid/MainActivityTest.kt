/*
 * Robolectric tests of MainActivity: how it starts logged out or in, how its bottom navigation and
 * cart tab follow site settings and the cart, and how notification extras, dynamic links, shakes
 * and log out move the nav controller. Most tests go through launch(), which runs the base class's
 * startApp, logIn, storeCurrentSite and loadProfile before building the activity with a given
 * intent, then read the NavController's back stack and arguments. Server data is changed in place
 * through server.store before launch, and analytics events and device registrations are read back
 * from the same store. The push token tests also swap in a synchronous WorkManager and mark the
 * network validated so the app's registration work runs.
 */
package com.fenrotra.equiemandroid

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.mapping.workers.DeregisterMessagingWorker
import com.fenrotra.equiemandroid.repository.AddToCartInput
import com.fenrotra.equiemandroid.repository.ShopRepository
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.stub.server.DeviceFcmToken
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** MainActivity: its start, the bottom navigation, the cart tab, notification extras, links and log-out. */
class MainActivityTest : AppTestBase() {

    /**
     * Without logIn, the activity opens at the log-in destination and hides the bottom navigation.
     */
    @Test
    fun loggedOutStartsAtLogIn() {
        startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        assertEquals(R.id.logIn, activity.nav().currentDestination!!.id)
        assertEquals(View.GONE, activity.tabs().visibility)
    }

    @Test
    fun loggedInStartsAtHomeAndATabTapOpensItsScreen() {
        val activity = launchMain()
        assertEquals(R.id.actionHome, activity.nav().currentDestination!!.id)
        val tabs = activity.tabs()
        assertEquals(View.VISIBLE, tabs.visibility)
        // TOGGLED_TABS is building info, feed and search category, in that order; by default all
        // three show.
        assertEquals(listOf(true, true, true), TOGGLED_TABS.map { tabs.menu.findItem(it).isVisible })

        // The tab is tapped through its view so the same listener as a user's tap runs.
        tabs.findViewById<View>(R.id.actionFeed).performClick()
        idle()
        assertEquals(R.id.actionFeed, activity.nav().currentDestination!!.id)
        // The feed tab reports its view as NEWS_EVENTS; the event reaches the server after the
        // tap, so it is polled.
        waitFor { analytics("analyticsTabView").any { it["tabName"] == "NEWS_EVENTS" } }
    }

    @Test
    fun tabsFollowTheSiteSettings() {
        // The site's settings map in the server store is changed before launch, so the app reads
        // building info and store as disabled: the building info and search category tabs hide and
        // feed stays, giving false, true, false.
        @Suppress("UNCHECKED_CAST")
        val settings = server.store.find("destinations", SITE)["settings"] as MutableMap<String, Any?>
        settings["buildingInfo"] = mutableMapOf("enabled" to false, "title" to "Building info", "categories" to emptyList<Any>())
        settings["store"] = mutableMapOf("enabled" to false)
        val tabs = launchMain().tabs()
        assertEquals(listOf(false, true, false), TOGGLED_TABS.map { tabs.menu.findItem(it).isVisible })
    }

    @Test
    fun cartTabShowsWithItemsAndOpensTheCheckout() {
        val activity = launchMain()
        val cartTab = activity.findViewById<View>(R.id.cartTabLayout)
        assertEquals(View.GONE, cartTab.visibility)

        // Adds one Flat white line of the ESPRESSO vendor straight through the repository rather
        // than the UI.
        GlobalContext.get().get<ShopRepository>().addToCart(listOf(AddToCartInput(FLAT_WHITE, ESPRESSO, "Flat white",
            emptyList(), 450, 1, VendorProductBillingCycle.NONE)), true).await { it }
        // The cart tab shows only once the cart holds items; with one item the count text is
        // singular.
        waitFor { cartTab.visibility == View.VISIBLE }
        assertEquals("1 item", activity.findViewById<TextView>(R.id.cartItemCountTextView).text.toString())

        cartTab.performClick()
        idle()
        assertEquals(R.id.cartCheckoutFragment, activity.nav().currentDestination!!.id)
    }

    @Test
    fun commentReplyNotificationOpensTheEventAtTheComment() {
        // Extras are strings, as NotificationUtils puts them; a reply on an event post opens two
        // screens.
        val activity = launchMain(notification("type" to "commentReply", "contentType" to "EVENT_POST",
            "contentUuid" to EVENT, "comment" to "44000000-0000-4000-8000-000000000009"))
        // the event opens, and from it its comments at the reply
        assertEquals(R.id.eventDetailFragment, activity.nav().previousBackStackEntry!!.destination.id)
        val comments = activity.nav().currentBackStackEntry!!
        assertEquals(R.id.commentsFragment, comments.destination.id)
        // The comments screen gets the event id as postId and the reply's id as commentId.
        assertEquals(EVENT, comments.arguments!!.getString("postId"))
        assertEquals("44000000-0000-4000-8000-000000000009", comments.arguments!!.getString("commentId"))
        // the extras are taken: the same intent again opens nothing more
        assertFalse(activity.intent.hasExtra("type"))
    }

    @Test
    fun orderNotificationOpensTheOrderStatus() {
        // With portal SITE the order status opens directly with the order id as argument; the next
        // test swaps in OTHER_SITE.
        val activity = launchMain(notification("order" to ORDER, "portal" to SITE))
        val entry = activity.nav().currentBackStackEntry!!
        assertEquals(R.id.orderStatusFragment, entry.destination.id)
        assertEquals(ORDER, entry.arguments!!.getString("orderId"))
    }

    @Test
    fun orderNotificationOfAnotherSiteOffersTheSiteSelection() {
        val activity = launchMain(notification("order" to ORDER, "portal" to OTHER_SITE))
        // For another site's order the activity stays at home and a dialog names that site.
        assertEquals(R.id.actionHome, activity.nav().currentDestination!!.id)
        assertTrue(dialogText().contains("This belongs to Riverside Quarter."))
    }

    @Test
    fun beltelorNotificationOpensParking() {
        val activity = launchMain(notification("type" to "beltelor"))
        assertEquals(R.id.beltelorFragment, activity.nav().currentDestination!!.id)
    }

    @Test
    fun theProductAVendorOpensForStaysClosedAfterTheActivityIsCreatedAnew() {
        val controller = launch(Intent(context, MainActivity::class.java))
        // The vendor arguments carry a product id, and the vendor page opens that product by
        // itself.
        controller.get().nav().navigate(R.id.vendorDetailFragment, VendorDetailFragmentArgs(ESPRESSO, FLAT_WHITE).toBundle())
        waitFor { controller.get().nav().currentDestination!!.id == R.id.vendorProductDetailFragment }
        // created anew twice (as on rotation) over the product: back then stays on the vendor's page
        val activity = controller.recreate().recreate().get().also { idle() }
        // Back leaves the product for the vendor page; its product list is waited on, and a
        // further second of looper time lets any delayed navigation run, so a reopened product
        // would show here.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (activity.findViewById<RecyclerView>(R.id.productListView)?.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.vendorDetailFragment, activity.nav().currentDestination!!.id)
    }

    @Test
    fun deeplinkNotificationIsTrackedAndAFailedLookupOpensNothing() {
        // the link is resolved by Google Play services, which this device lacks: the lookup fails
        val activity = launchMain(notification("type" to "deeplink", "link" to "https://harbourpoint.page.link/x",
            "title" to "Rooftop yoga", "body" to "Tonight", "site" to SITE))
        // The push is tracked with its title and link even though the link lookup fails.
        waitFor { analytics("analyticsPushTrack").any { it["title"] == "Rooftop yoga" && it["link"] == "https://harbourpoint.page.link/x" } }
        assertEquals(R.id.actionHome, activity.nav().currentDestination!!.id)
        // The link extra is removed, as with the other notification extras.
        assertFalse(activity.intent.hasExtra("link"))
    }

    @Test
    fun dynamicLinkOpensItsScreenWithTheHomeFeedPlace() {
        // Query parameters carry the home feed place: ns=featured becomes homeFeedMetricName and
        // nx=2 becomes the integer homeFeedPosition 2, while the event id in the path becomes
        // eventId.
        val activity = launchMain(dynamicLink("https://app-links.example/events/$EVENT?ns=featured&nx=2"))
        val entry = activity.nav().currentBackStackEntry!!
        assertEquals(R.id.eventDetailFragment, entry.destination.id)
        assertEquals(EVENT, entry.arguments!!.getString("eventId"))
        assertEquals("featured", entry.arguments!!.getString("homeFeedMetricName"))
        assertEquals(2, entry.arguments!!.getInt("homeFeedPosition"))
    }

    @Test
    fun linkOfAnotherSiteOffersTheSiteSelection() {
        // A portalId of another site keeps the event closed; the dialog names that site and its
        // positive button leads to the building selection.
        val activity = launchMain(dynamicLink("https://app-links.example/events/$EVENT?portalId=$OTHER_SITE"))
        assertEquals(R.id.actionHome, activity.nav().currentDestination!!.id)
        assertTrue(dialogText().contains("Riverside Quarter"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        idle()
        assertEquals(R.id.profileBuildingSelectionFragment, activity.nav().currentDestination!!.id)

        // switched to that site, the tabs follow its settings (no building info, no store)
        val sites = activity.findViewById<RecyclerView>(R.id.buildingList)
        // The list loads asynchronously, so the view holder at position 1, the second site, is
        // awaited before it is tapped.
        waitFor { sites.findViewHolderForAdapterPosition(1) != null }
        sites.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<View>(R.id.saveButton).performClick()
        val tabs = activity.tabs()
        // After saving, the tabs change to the chosen site's settings, so they are polled.
        waitFor { TOGGLED_TABS.map { tabs.menu.findItem(it).isVisible } == listOf(false, true, false) }
    }

    @Test
    fun linkWithAnUnknownPathFallsBackToHome() {
        val controller = launch(Intent(context, MainActivity::class.java))
        val activity = controller.get()
        // The feed tab is opened first so the fall back to home shows as a change.
        activity.tabs().findViewById<View>(R.id.actionFeed).performClick()
        idle()
        assertEquals(R.id.actionFeed, activity.nav().currentDestination!!.id)

        // newIntent delivers the link to the running activity instead of building a new one.
        controller.newIntent(dynamicLink("https://app-links.example/nowhere/1"))
        idle()
        assertEquals(R.id.actionHome, activity.nav().currentDestination!!.id)
    }

    @Test
    fun logOutStartsAgainAtLogIn() {
        val activity = launchMain()
        // Called directly rather than through the more menu.
        activity.handleLogOut()
        var next: Intent? = null
        // The assignment inside the condition keeps the started intent for the next step.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertTrue(activity.isFinishing)
        // The intent log out started builds a new MainActivity, which opens at log in.
        val again = Robolectric.buildActivity(MainActivity::class.java, next!!).setup().get().also { idle() }
        assertEquals(R.id.logIn, again.nav().currentDestination!!.id)
    }

    @Test
    fun aShakeOpensTheFeatureFlagsWhileTheAppIsInFront() {
        // The accelerometer is added to the shadow sensor manager before the activity is built, so
        // it exists when the activity asks for it.
        val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val controller = launch(Intent(context, MainActivity::class.java))
        // paused, it does not listen
        controller.pause()
        // A shake while paused leaves home as it is.
        sensors.sendSensorEventToListeners(shake())
        idle()
        assertEquals(R.id.actionHome, controller.get().nav().currentDestination!!.id)

        controller.resume()
        // After resume the same reading opens the feature flags; its values give sqrt(40² + 5² +
        // 9.8²), about 41.5 m/s², roughly 4.2 g.
        sensors.sendSensorEventToListeners(shake())
        idle()
        assertEquals(R.id.featureSelectFragment, controller.get().nav().currentDestination!!.id)
    }

    @Test
    fun theDevicesPushTokenIsRegisteredAfterLogIn() {
        // Work tagged DeregisterMessagingWorker.TAG would be a deregister; none was enqueued.
        launchWithRegisteredPushToken()
        // no token was stored: a plain register, no deregister of an absent token first
        assertTrue(WorkManager.getInstance(context).getWorkInfosByTag(DeregisterMessagingWorker.TAG).get().isEmpty())
    }

    @Test
    fun logOutTakesTheDevicesPushTokenOffTheUser() {
        launchWithRegisteredPushToken().handleLogOut()
        // signed out, the device is deregistered and the stored token cleared, so the next log-in registers it again
        val profile = GlobalContext.get().get<UserProfileService>()
        // The pair of device list and stored token is handed to waitFor with the condition; both
        // the backend's list and the stored token must clear.
        waitFor({ devices() to profile.fcmToken }) { devices().isEmpty() && profile.fcmToken == null }
    }

    /** With the device's push token, logs in and starts MainActivity, until the backend holds the token under the user. */
    private fun launchWithRegisteredPushToken(): MainActivity {
        // The token is installed before the app starts, and WorkManager is swapped in before log
        // in so the registration work that follows log in runs on it.
        DeviceFcmToken.install(context)
        startApp()
        runWorkers()
        logIn()
        storeCurrentSite()
        loadProfile()
        // No idle after setup here; the wait below runs until the server holds exactly the
        // installed token.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor({ devices() }) { devices() == listOf(DeviceFcmToken.TOKEN) }
        return activity
    }

    /** Logs in as launchMain does, then starts MainActivity with the intent a notification or link gives it. */
    private fun launchMain(intent: Intent): MainActivity = launch(intent).get()

    /**
     * Same steps as the base class's launchMain, but with the caller's intent, and the controller
     * is returned so tests can pause, recreate or send new intents.
     */
    private fun launch(intent: Intent): ActivityController<MainActivity> {
        startApp()
        logIn()
        storeCurrentSite()
        loadProfile()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
    }

    /** What NotificationUtils puts in a notification's intent. */
    private fun notification(vararg extras: Pair<String, String>) = Intent(context, MainActivity::class.java).apply {
        // NEW_TASK with CLEAR_TASK, as a notification starts the activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Each pair becomes a string extra.
        extras.forEach { putExtra(it.first, it.second) }
    }

    /** A dynamic link as Google Play services hands it to the app it opens: the resolved link in the intent. */
    private fun dynamicLink(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://harbourpoint.page.link/x")).apply {
        setClass(context, MainActivity::class.java)
        // The data carries the short link and the resolved one; the resolved link is what the
        // app's navigation reads.
        val data = DynamicLinkData("https://harbourpoint.page.link/x", link, 0, System.currentTimeMillis(), Bundle(), null)
        // Serialized under the extra name the Dynamic Links library reads, so the link reaches the
        // app already resolved.
        SafeParcelableSerializer.serializeToIntentExtra(data, this, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    }

    /** Runs the main looper, its clock moving on, until done holds. */

    /** The inputs of the tracked events of one kind that reached the server. */
    @Suppress("UNCHECKED_CAST")
    private fun analytics(event: String) = server.store.list("analytics").filter { it["event"] == event }.map { it["input"] as Map<String, Any?> }

    /** WorkManager as in a device's default process, on a validated network: its scheduler runs the app's work. */
    private fun runWorkers() {
        // SynchronousExecutor runs each worker on the calling thread, and the package name as
        // default process name makes this process the default one, where the scheduler runs the
        // app's work.
        val config = Configuration.Builder().setExecutor(SynchronousExecutor()).setDefaultProcessName(context.packageName).build()
        // setDelegate makes WorkManager.getInstance return this instance for the rest of the test.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        // its constraint trackers are a static, which outlives Robolectric's app of an earlier test
        ReflectionHelpers.setStaticField(Trackers::class.java, "sInstance", null)
        val network = context.getSystemService(ConnectivityManager::class.java)
        // The active network's capabilities are marked validated so work that needs a connection
        // meets its constraint.
        val capabilities = network.getNetworkCapabilities(network.activeNetwork)!!
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /** The registration ids of the devices the stand-in holds for the user. */
    @Suppress("UNCHECKED_CAST")
    private fun devices() = (server.store.findBy("users", "email", "alex.morgan@example.com")["devices"] as List<Map<String, Any?>>).map { it["registrationId"] }

    /** An accelerometer reading of about 4 g. */
    private fun shake() = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        .setValues(floatArrayOf(40f, 5f, 9.8f)).build()

    /**
     * Reads the latest dialog's descriptionText; fails if no dialog has been shown.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.descriptionText).text.toString()

    private fun MainActivity.nav(): NavController = Navigation.findNavController(this, R.id.navHostFragment)

    private fun MainActivity.tabs() = findViewById<BottomNavigationView>(R.id.bottomNavigationView)

    /**
     * Ids used as server store keys and navigation arguments; SITE and OTHER_SITE are two sites,
     * ESPRESSO a vendor and FLAT_WHITE its product.
     */
    companion object {
        const val SITE = "d0000000-0000-4000-8000-000000000001"
        const val OTHER_SITE = "d0000000-0000-4000-8000-000000000002"
        const val EVENT = "22000000-0000-4000-8000-000000000001"
        const val ORDER = "0e000000-0000-4000-8000-000000000001"
        const val ESPRESSO = "66000000-0000-4000-8000-000000000001"
        const val FLAT_WHITE = "aa000000-0000-4000-8000-000000000001"
        // This order is the order of every expected list of tab visibilities above.
        val TOGGLED_TABS = listOf(R.id.actionBuildingInfo, R.id.actionFeed, R.id.actionSearchCategory)
    }
}
