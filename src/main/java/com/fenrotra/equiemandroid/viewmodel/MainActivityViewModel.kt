/*
 * Backs the main screen. It exposes login, destination, cart and feature-flag state, read fresh
 * from the profile and destination services on each access. It also turns dynamic links and
 * push-notification extras into DeepLinkNavigation values posted to navigateToDeepLink. Intent
 * links and "deeplink" pushes both go through handleDynamicLinkData, which prefers a link saved in
 * storage under "deepLink" and deletes it once it has been handled. Lifecycle calls are forwarded
 * to the BelteLor and Openpath repositories. Profile changes, destination changes and logout start
 * or tear down those services and re-register the Koin openpath module.
 */
package com.fenrotra.equiemandroid.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.extensions.removeParameters
import com.fenrotra.equiemandroid.model.DeepLinkNavigation
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.logging.extensions.loggingUserInfo
import com.fenrotra.equiemandroid.module.logging.extensions.unLoggingUserInfo
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary
import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.openpath.di.openpathModule
import com.fenrotra.equiemandroid.openpath.repository.OpenpathServiceRepository
import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository
import com.fenrotra.equiemandroid.beltelor.repository.BelteLorRepository
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import timber.log.Timber

class MainActivityViewModel(
    private val destinationService: UserDestinationService,
    private val fenrotraTracker: FenrotraTracker,
    private val firebaseTracker: FirebaseTracker,
    private val hidRepository: HiDRepository,
    private val openpathServiceRepository: OpenpathServiceRepository,
    private val profileRepository: ProfileRepository,
    private val profileService: UserProfileService,
    private val runtimeBehavior: RuntimeBehavior,
    shopRepository: ShopRepository,
    private val belteLorRepository: BelteLorRepository,
    private val storage: Storage
) : ViewModel() {

    /**
     * Starts as false so observers get a value before any logout happens; only the logout callback
     * in handleLogOut sets it to true.
     */
    val hasLoggedOut: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { this.value = false }

    /**
     * Written by handlePushNotification and handleDynamicLinkData through value, so those callers
     * must run on the main thread.
     */
    val navigateToDeepLink: MutableLiveData<DeepLinkNavigation> = MutableLiveData()

    /**
     * Loaded once when the view model is built; isCartEmpty reads whatever value it currently
     * holds.
     */
    val summary: LiveData<Resource<CartSummary>> = shopRepository.loadCartSummary()

    /**
     * The token getters return an empty string instead of null when nothing is stored.
     */
    val accessToken: String
        get() = profileRepository.getAccessToken().orEmpty()

    val currencyCode: String
        get() = profileRepository.getCurrentDestination()?.currencyCode ?: ""

    val idToken: String
        get() = profileRepository.getIdToken().orEmpty()

    /**
     * Null when there is no current destination. A null here never equals a push "portal" or a
     * link "portalId", so those are treated as belonging to another site.
     */
    val siteId: String?
        get() = destinationService.getCurrentDestination()?.uuid

    /**
     * Null until a token has been registered.
     */
    val fcmToken: String?
        get() = profileService.fcmToken

    /**
     * True until the summary has emitted data, so a cart that is still loading counts as empty.
     */
    val isCartEmpty: Boolean
        get() = summary.value?.data?.isEmpty ?: true

    /**
     * The destination flags below read false when there is no current destination.
     */
    val isBuildingInfoEnabled: Boolean
        get() = destinationService.getCurrentDestination()?.isBuildingInfoEnabled ?: false

    val isSiteLevelEmailVerificationRequired: Boolean
        get() = profileService.isSiteLevelEmailVerificationRequired

    val isNewsAndEventsEnabled: Boolean
        get() = destinationService.getCurrentDestination()?.isNewsAndEventsEnabled ?: false

    val isDebugSilentPushNotificationEnabled: Boolean
        get() = runtimeBehavior.isFeatureEnabled(FeatureFlag.SILENT_PUSH_NOTIFACTION_DEBUG)

    val isStoreEnabled: Boolean
        get() = destinationService.getCurrentDestination()?.isStoreEnabled ?: false

    val isUserLoggedIn: Boolean
        get() = profileRepository.isUserLoggedin

    val profile: UserProfile?
        get() = profileService.localProfile()

    val profileLastUpdatedAt: Long
        get() = profileService.profileLastUpdatedAt

    val siteTermsAccepted: Boolean
        get() = destinationService.getCurrentDestination()?.termsAccepted ?: false

    val themeColor: Int
        @ColorInt
        get() = profileRepository.getThemeColor()

    /**
     * The lookup runs asynchronously. A success with null data still reaches
     * handleDynamicLinkData, which can fall back to a link saved in storage. A failure is only
     * logged.
     */
    fun handleDynamicLink(intent: Intent) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener { data -> handleDynamicLinkData(data) }
            .addOnFailureListener { exception ->

                TAG.run {
                    // Skips building the log message when no Timber tree is planted.
                    if (Timber.treeCount != 0) {
                        Timber.tag(this).w(exception, exception.message ?: "unknown")
                    }
                }
            }
    }

    /**
     * Teardown runs in the logOut callback, after the logout finishes. hasLoggedOut is set last,
     * so observers react only after the services are stopped and the module is reloaded.
     */
    fun handleLogOut() {
        profileRepository.logOut {
            hidRepository.updateEndpoint()
            belteLorRepository.tearDown()
            openpathServiceRepository.tearDown()
            unLoggingUserInfo()
            reloadModules()
            hasLoggedOut.value = true
        }

    }

    /**
     * Dispatches on the "type" extra. Handled extras are removed from the intent, so handling the
     * same intent again finds nothing to act on.
     */
    fun handlePushNotification(intent: Intent?) {
        intent ?: return
        val pushNotificationTaps = intent.extras ?: return
        TAG.run {
            if (Timber.treeCount != 0) {
                Timber.tag(this).d("Handle push notification: $pushNotificationTaps")
            }
        }

        val type = pushNotificationTaps.getString("type")
        if (type == "commentReply") {
            val contentType = pushNotificationTaps.getString("contentType")
            val contentUuid = pushNotificationTaps.getString("contentUuid")
            val commentUuid = pushNotificationTaps.getString("comment")
            // If any of the three values is missing, nothing is posted and the extras stay. An
            // unknown contentType posts nothing, but the extras are still removed.
            if (!contentType.isNullOrEmpty() && !contentUuid.isNullOrEmpty() && !commentUuid.isNullOrEmpty()) {
                when (contentType) {
                    "EVENT_POST" -> navigateToDeepLink.value =
                        DeepLinkNavigation.eventComment(contentUuid, commentUuid)
                    "NEWS_POST" -> navigateToDeepLink.value =
                        DeepLinkNavigation.newsArticleComment(contentUuid, commentUuid)
                }
                intent.removeExtra("type")
                intent.removeExtra("contentType")
                intent.removeExtra("contentUuid")
                intent.removeExtra("comment")
            }
        } else if (type == "beltelor") {
            navigateToDeepLink.value = DeepLinkNavigation.beltelor()
            intent.removeExtra("type")
        } else if (type == "deeplink") {
            // The open is tracked before the link is checked, so a push with no link is still
            // recorded.
            val dl = pushNotificationTaps.getString("link")
            val title = pushNotificationTaps.getString("title") ?: ""
            val body = pushNotificationTaps.getString("body") ?: ""
            val site = pushNotificationTaps.getString("site") ?: ""

            fenrotraTracker.trackOpenPushNotification(
                body = body,
                link = dl,
                siteUuid = site,
                title = title
            )

            // A null or empty link returns here without removing the extras.
            dl.takeUnless { it.isNullOrEmpty() } ?: return

            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(Uri.parse(dl))
                .addOnSuccessListener { data -> handleDynamicLinkData(data) }
                .addOnFailureListener { exception ->
                    TAG.run {
                        if (Timber.treeCount != 0) {
                            Timber.tag(this).w(exception, exception.message ?: "unknown")
                        }
                    }
                }

            // The extras are removed right after the lookup starts, before its listener has run.
            intent.removeExtra("link")
            intent.removeExtra("site")
            intent.removeExtra("title")
            intent.removeExtra("type")
            intent.removeExtra("body")
        } else {
            // Any other type, or no type at all, is treated as an order notification and needs
            // both "order" and "portal".
            val orderUuid = pushNotificationTaps.getString("order")
            val siteUuid = pushNotificationTaps.getString("portal")

            if (orderUuid.isNullOrEmpty() || siteUuid.isNullOrEmpty()) {
                //no op
            } else {
                // When the push is for another site, such as portal "B" while on "A", the posted
                // navigation carries only that site's name, not the order. The name is "" if the
                // site is unknown.
                if (siteUuid != siteId) {
                    navigateToDeepLink.value =
                        DeepLinkNavigation(siteName = siteNameById(siteUuid))
                } else {
                    navigateToDeepLink.value = DeepLinkNavigation.orderStatus(orderUuid)
                }
                intent.removeExtra("order")
                intent.removeExtra("portal")
            }
        }
    }

    fun onDestroy() {
        openpathServiceRepository.onDestroy()
    }

    fun onPause() {
        belteLorRepository.onPause()
    }

    fun onResume() {
        belteLorRepository.onResume()
    }

    /**
     * HID, BelteLor and Openpath are started on every call. Module reload is skipped only when both
     * a profile and a site id exist; then user info is logged instead.
     */
    fun onProfileChanged() {
        // The getters query the services on every read, so they are read once here and the same
        // values are used for the check.
        val profile = profile
        val siteId = siteId

        hidRepository.updateEndpoint()

        belteLorRepository.startup()
        openpathServiceRepository.startup()

        // For example, a profile with siteId "A" logs user info and keeps the module as it is. A
        // null profile or empty siteId reloads the module instead.
        if (profile != null && !siteId.isNullOrEmpty()) {
            loggingUserInfo(userId = profile.uuid, siteId = siteId)
            firebaseTracker.logUserInfo(email = profile.email, siteId = siteId)
            return
        }

        reloadModules()
    }

    /**
     * Only Openpath receives permission results.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        openpathServiceRepository.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Openpath is torn down only when asked, but the module is always reloaded.
     */
    fun onUserDestinationChanged(stopServices: Boolean) {
        if (stopServices) {
            openpathServiceRepository.tearDown()
        }
        reloadModules()
    }

    /**
     * With no current destination, nothing is tracked. The more-menu tab goes only to Firebase,
     * under a fixed name. Ids not listed here are ignored.
     */
    fun trackTabView(menuItemId: Int) {
        val destination = destinationService.getCurrentDestination() ?: return

        when (menuItemId) {
            R.id.actionHome -> {
                fenrotraTracker.trackTabView(FenrotraTracker.Companion.TabName.HOME)
                firebaseTracker.recordTabView(
                    FenrotraTracker.Companion.TabName.HOME.name,
                    destination.uuid
                )
            }
            R.id.actionBuildingInfo -> {
                fenrotraTracker.trackTabView(FenrotraTracker.Companion.TabName.BUILDING_INFO)
                firebaseTracker.recordTabView(
                    FenrotraTracker.Companion.TabName.BUILDING_INFO.name,
                    destination.uuid
                )
            }
            R.id.actionFeed -> {
                fenrotraTracker.trackTabView(FenrotraTracker.Companion.TabName.NEWS_EVENTS)
                firebaseTracker.recordTabView(
                    FenrotraTracker.Companion.TabName.NEWS_EVENTS.name,
                    destination.uuid
                )
            }
            R.id.actionSearchCategory -> {
                fenrotraTracker.trackTabView(FenrotraTracker.Companion.TabName.SEARCH)
                firebaseTracker.recordTabView(
                    FenrotraTracker.Companion.TabName.SEARCH.name,
                    destination.uuid
                )
            }
            R.id.actionMoreMenu -> {
                firebaseTracker.recordTabView("more_menu", destination.uuid)
            }
            else -> {
            }
        }
    }

    /**
     * A link saved in storage takes precedence over the one that was just resolved.
     */
    private fun handleDynamicLinkData(pendingDynamicLinkData: PendingDynamicLinkData?) {
        var uriData =
            storage.retrieveString("deepLink")?.let { Uri.parse(it) }
        if (uriData == null && pendingDynamicLinkData != null) {
            uriData = pendingDynamicLinkData.link
        }
        if (uriData == null) {
            return
        }
        try {
            // A missing portalId becomes "", which counts as the current site. For example,
            // "portalId=B" while on site "A" posts only the site name and stops.
            val newSiteId = uriData.getQueryParameter("portalId") ?: ""

            if (newSiteId.isNotEmpty() && newSiteId != siteId) {
                navigateToDeepLink.value =
                    DeepLinkNavigation(siteName = siteNameById(newSiteId))
                return
            }

            val nsParam = uriData.getQueryParameter("ns") ?: ""
            val nxParam = uriData.getQueryParameter("nx") ?: ""

            // Query parameters are read before removeParameters strips them. A non-numeric nx
            // becomes a null homeFeedPosition. For example "nx=42" gives 42, while "nx=abc" gives null.
            navigateToDeepLink.value =
                DeepLinkNavigation(
                    deepLinkUri = uriData.removeParameters(),
                    homeFeedMetricName = nsParam,
                    homeFeedPosition = nxParam.toIntOrNull()
                )
        } catch (e: Exception) {
            TAG.run {
                if (Timber.treeCount != 0) {
                    Timber.tag(this).w(e, e.message ?: "unknown")
                }
            }
        } finally {
            // Runs after every attempt once a link is found, whether navigation was posted,
            // redirected to another site or threw. This keeps a saved link from being handled
            // twice.
            storage.remove("deepLink")
        }
    }

    /**
     * Unloading first means the openpath definitions are registered again from scratch, not on top
     * of the existing ones.
     */
    private fun reloadModules() {
        unloadKoinModules(openpathModule)
        loadKoinModules(openpathModule)
    }

    /**
     * Takes the first destination whose uuid matches; a null list or no match gives "".
     */
    private fun siteNameById(siteId: String?): String {
        val destination = destinationService.getDestinations()?.firstOrNull { it.uuid == siteId }
        return destination?.name ?: ""
    }
}
