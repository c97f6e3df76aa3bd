/*
 * Implements ProfileRepository by passing simple reads straight to the credential, settings,
 * profile and destination services, and by wrapping each network operation in an anonymous
 * NetworkBoundResource returned as LiveData of Resource through asLiveData. Each resource pairs a
 * createCall request with a loadFromDb that either reads a stored value (profile, credentials) or
 * wraps a private result field that processResponse fills. Only loadProfile, updateUserProfile,
 * switchDestination and deleteAccount write anything in saveCallResult. The other resources keep
 * the server reply only in memory, inside one resource object. Logging out and switching
 * destination both clear all db tables before the session state is replaced.
 */
package com.fenrotra.equiemandroid.repository

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.Config
import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.CreateAvatarResult
import com.fenrotra.equiemandroid.module.mapping.model.FetchProfileResult
import com.fenrotra.equiemandroid.module.mapping.service.AuthService
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.mapping.workers.WorkerFactory
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.FenrotraDb
import com.fenrotra.equiemandroid.module.persistence.model.activity.ActivityFeed
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookedSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettingsInput
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Coroutines
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId
import timber.log.Timber

/**
 * Holds no mutable state of its own: every value it returns comes from the injected managers,
 * services and db, and context is passed only to WorkerFactory and to the avatar upload call.
 */
class ProfileRepositoryImpl(private val db: FenrotraDb,
                            private val authService: AuthService,
                            private val credentialsManager: CredentialsManager,
                            private val settingsManager: SettingsManager,
                            private val userProfileManager: UserProfileService,
                            private val userDestinationManager: UserDestinationService,
                            private val fenrotraTracker: FenrotraTracker,
                            private val firebaseTracker: FirebaseTracker,
                            private val context: Context) : ProfileRepository {

    /**
     * credentials() is dereferenced without a safe call, so it returns a non-null Credentials
     * object here; only its token may be null.
     */
    override fun getAccessToken(): String? = credentialsManager.credentials().token

    override fun getCurrentDestination(): Destination? = userDestinationManager.getCurrentDestination()

    /**
     * A null list from the destination service becomes an empty list, so callers never receive
     * null.
     */
    override fun getDestinations(): List<Destination> = userDestinationManager.getDestinations() ?: emptyList()

    /**
     * Reports false both when no profile is stored locally and when the stored profile is not
     * verified.
     */
    override fun getEmailVerified(): Boolean = userProfileManager.localProfile()?.emailVerified ?: false

    override fun getHomeWidgets(): List<HomeWidget> = settingsManager.getHomeWidgets()

    override fun getIdToken(): String? = credentialsManager.credentials().idToken

    override val isBiometricEnabled: Boolean
        get() = settingsManager.isBiometricEnabled()

    /**
     * Computed on every read, so it reflects credentials saved or cleared since the last check.
     */
    override val isUserLoggedin: Boolean
        get() = credentialsManager.hasValidCredentials()

    override val isSiteLevelEmailVerificationRequired: Boolean
        get() = userProfileManager.isSiteLevelEmailVerificationRequired

    override fun getProfile(): UserProfile? = userProfileManager.localProfile()

    override fun getUserPermissions(): UserPermission? = userProfileManager.permissions

    /**
     * Returns 0 without parsing when there is no current destination or it has no theme colour;
     * otherwise a string such as #FF0000 parses to the opaque colour int 0xFFFF0000.
     */
    override fun getThemeColor(): Int {
        return Color.parseColor(getCurrentDestination()?.themeHexColor ?: return 0)
    }

    /**
     * Same fallback to 0 as getThemeColor, but reads the contrast colour string of the current
     * destination.
     */
    override fun getThemeContrastColor(): Int {
        return Color.parseColor(getCurrentDestination()?.themeContrastHexcolor ?: return 0)
    }

    override fun acceptTCs() {
        userProfileManager.acceptTCs()
    }

    /**
     * Stores nothing; the Boolean the server returns is the only outcome reported to the caller.
     */
    override fun changeEmail(input: Email): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {

            /**
             * Per-request state: each call builds a new anonymous object, so this value never
             * carries over between separate email changes.
             */
            private var result = false

            override fun createCall(): LiveData<ApiResponse<Boolean>> {
                return userProfileManager.changeEmail(input.value)
            }

            /**
             * Nothing is persisted for an email change; the local profile is left as it is until a
             * later loadProfile.
             */
            override fun saveCallResult(item: Boolean) = Unit

            /**
             * No storage backs this: it wraps the current result, which is false before a response
             * and the server's Boolean after processResponse.
             */
            override fun loadFromDb(): LiveData<Boolean> {
                return MutableLiveData<Boolean>().apply {
                    value = result
                }
            }

            /**
             * An empty reply is reported as false.
             */
            override fun processEmptyResponse() {
                result = false
            }

            /**
             * Copies the body into result before returning it, so a later loadFromDb sees the
             * server value rather than the initial false.
             */
            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                result = response.body!!
                return response.body!!
            }

            /**
             * Logs only when at least one Timber tree is planted, tagged through getTAG(), with
             * "unknown" used for a null exception message; nothing else reacts to the failure
             * here.
             */
            override fun onFetchFailed(cause: Throwable) {
                if (Timber.treeCount != 0) {
                    Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
                }
            }

            /**
             * Returns true whatever data holds, so every call issues the request.
             */
            override fun shouldFetch(data: Boolean?): Boolean {
                return true
            }
        }.asLiveData()
    }

    /**
     * Same result-field pattern as changeEmail, but the request also needs the stored email.
     */
    override fun changePassword(input: ChangePasswordInput): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {

            private var result = false

            override fun createCall(): LiveData<ApiResponse<Boolean>> {
                // Falls back to an empty email when no local profile exists, and unwraps the
                // current and new password wrappers to plain strings.
                return userProfileManager.changePassword(getProfile()?.email
                        ?: "", input.currentPassword.value, input.newPassword.value)
            }

            override fun saveCallResult(item: Boolean) = Unit

            override fun loadFromDb(): LiveData<Boolean> {
                return MutableLiveData<Boolean>().apply {
                    value = result
                }
            }

            override fun processEmptyResponse() {
                result = false
            }

            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                result = response.body!!
                return response.body!!
            }

            override fun onFetchFailed(cause: Throwable) {
                if (Timber.treeCount != 0) {
                    Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
                }
            }

            override fun shouldFetch(data: Boolean?): Boolean {
                return true
            }
        }.asLiveData()
    }

    /**
     * Same result-field pattern as changeEmail; the only difference is the local cleanup in
     * saveCallResult.
     */
    override fun deleteAccount(): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {

            private var result = false

            override fun createCall(): LiveData<ApiResponse<Boolean>> {
                return userProfileManager.deleteAccount()
            }

            /**
             * After a successful deletion, clears both the biometric setup flag and the enabled
             * flag; going through saveBiometricEnabled rather than the settings manager alone also
             * records the change with firebaseTracker.
             */
            override fun saveCallResult(item: Boolean) {
                settingsManager.saveBiomericInitialSetupCompleted(false)
                saveBiometricEnabled(false)
            }

            override fun loadFromDb(): LiveData<Boolean> {
                return MutableLiveData<Boolean>().apply {
                    value = result
                }
            }

            override fun processEmptyResponse() {
                result = false
            }

            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                result = response.body!!
                return response.body!!
            }

            override fun onFetchFailed(cause: Throwable) {
                if (Timber.treeCount != 0) {
                    Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
                }
            }

            override fun shouldFetch(data: Boolean?): Boolean {
                return true
            }
        }.asLiveData()
    }

    /**
     * Synchronous read of the stored settings for one site and vendor pair, returning whatever the
     * settings manager holds, possibly null.
     */
    override fun deliverySettings(siteId: String, vendorId: String): DeliverySettings? {
        return settingsManager.deliverySettings(siteId, vendorId)
    }

    /**
     * Fetches the current activity feed; differs from loadHistoryActivityFeed only in the true
     * flag passed to fetchActivityFeedContent.
     */
    override fun loadCurrentActivityFeed(refreshState: RefreshState, maxItems: Int): LiveData<Resource<List<ActivityFeed>>> {
        // The network type is List<Any> because the feed mixes several model classes, which
        // processResponse converts to ActivityFeed.
        return object : NetworkBoundResource<List<ActivityFeed>, List<Any>>() {

            private var result: List<ActivityFeed>? = null

            override fun createCall(): LiveData<ApiResponse<List<Any>>> {
                return userProfileManager.fetchActivityFeedContent(true, maxItems)
            }

            /**
             * The converted feed is never written to db; it lives only in result.
             */
            override fun saveCallResult(item: List<Any>) = Unit

            /**
             * A null data, which loadFromDb yields while result is still unset, forces a fetch
             * even when refreshState.shouldRefresh is false.
             */
            override fun shouldFetch(data: List<ActivityFeed>?): Boolean {
                return refreshState.shouldRefresh || data == null
            }

            override fun loadFromDb(): LiveData<List<ActivityFeed>> {
                return MutableLiveData<List<ActivityFeed>>().apply {
                    value = result
                }
            }

            /**
             * Wraps each known element in an ActivityFeed through the matching named argument and
             * drops anything else; for example [Event, Order, some other object] becomes two
             * entries.
             */
            override fun processResponse(response: ApiSuccessResponse<List<Any>>): List<Any> {
                val data = response.body!!

                // Response elements can be of any instance
                result = data.mapNotNull { it ->
                    when (it) {
                        is Event -> ActivityFeed(event = it)
                        is Order -> ActivityFeed(order = it)
                        is BookedSession -> ActivityFeed(session = it)
                        is SubscribedProduct -> ActivityFeed(subscription = it)
                        else -> null
                    }
                }
                // The converted list is kept in result; the value returned here is whatever the
                // base implementation yields for the raw List<Any> body.
                return super.processResponse(response)
            }

            override fun onFetchFailed(cause: Throwable) {
                if (Timber.treeCount != 0) {
                    Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
                }
            }
        }.asLiveData()
    }

    /**
     * Mirror of loadCurrentActivityFeed with false passed to fetchActivityFeedContent; any change
     * to the element mapping has to be made in both methods.
     */
    override fun loadHistoryActivityFeed(refreshState: RefreshState, maxItems: Int): LiveData<Resource<List<ActivityFeed>>> {
        return object : NetworkBoundResource<List<ActivityFeed>, List<Any>>() {

            private var result: List<ActivityFeed>? = null

            override fun createCall(): LiveData<ApiResponse<List<Any>>> {
                return userProfileManager.fetchActivityFeedContent(false, maxItems)
            }

            override fun saveCallResult(item: List<Any>) = Unit

            override fun shouldFetch(data: List<ActivityFeed>?): Boolean {
                return refreshState.shouldRefresh || data == null
            }

            override fun loadFromDb(): LiveData<List<ActivityFeed>> {
                return MutableLiveData<List<ActivityFeed>>().apply {
                    value = result
                }
            }

            /**
             * Same type mapping as the current feed: Event, Order, BookedSession and
             * SubscribedProduct are kept, and other elements are dropped.
             */
            override fun processResponse(response: ApiSuccessResponse<List<Any>>): List<Any> {

                val data = response.body!!

                // Response elements can be of any instance
                result = data.mapNotNull { it ->
                    when (it) {
                        is Event -> ActivityFeed(event = it)
                        is Order -> ActivityFeed(order = it)
                        is BookedSession -> ActivityFeed(session = it)
                        is SubscribedProduct -> ActivityFeed(subscription = it)
                        else -> null
                    }
                }
                return super.processResponse(response)
            }

            override fun onFetchFailed(cause: Throwable) {
                if (Timber.treeCount != 0) {
                    Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
                }
            }
        }.asLiveData()
    }

    /**
     * Unlike the Boolean operations, this one persists its result: the fetched profile and its
     * destinations are saved, and loadFromDb reads the stored profile back.
     */
    override fun loadProfile(forceRefresh: Boolean): LiveData<Resource<UserProfile>> {
        return object : NetworkBoundResource<UserProfile, FetchProfileResult>() {

            override fun createCall(): LiveData<ApiResponse<FetchProfileResult>> {
                return userProfileManager.fetchProfile()
            }

            /**
             * Saves the profile and updates the destinations from the same response, so both
             * reflect one fetch.
             */
            override fun saveCallResult(item: FetchProfileResult) {
                userProfileManager.saveUserProfile(item.profile)
                userDestinationManager.updateDestinations(item.destinations)
            }

            /**
             * Skips the request when a local profile exists and forceRefresh is false; with no
             * stored profile it always fetches.
             */
            override fun shouldFetch(data: UserProfile?): Boolean {
                return forceRefresh || data == null
            }

            /**
             * Reads the stored profile on each call, so after saveCallResult it returns the
             * freshly saved value.
             */
            override fun loadFromDb(): LiveData<UserProfile> {
                return MutableLiveData<UserProfile>().apply {
                    value = userProfileManager.localProfile()
                }
            }

            override fun onFetchFailed(cause: Throwable) {
                if (Timber.treeCount != 0) {
                    Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
                }
            }
        }.asLiveData()
    }

    /**
     * Clears local data in a fixed order and calls the caller's callback only after all of it.
     */
    override fun logOut(callback: () -> Unit) {

        // The db tables are cleared in the work block; in the callback block the messaging token
        // is read for deregistration before clearUserProfile and clearCredentials run, and the
        // caller's callback is invoked last.
        Coroutines.ioThenMain(
                work = {
                    db.clearAllTables()
                },
                callback = {
                    WorkerFactory.enqueueDeregisterMessagingWorker(context, Config.editionId,
                            userProfileManager.fcmToken)

                    userProfileManager.clearUserProfile()
                    credentialsManager.clearCredentials()

                    callback.invoke()
                }
        )
    }

    /**
     * Stores the flag and reports it to analytics in one step; deleteAccount relies on this
     * pairing.
     */
    override fun saveBiometricEnabled(enabled: Boolean) {
        settingsManager.saveBiomericEnabled(enabled)
        firebaseTracker.recordBiometricEnabled(enabled)
    }

    /**
     * Without a current destination nothing is saved; a null method or null instructions are
     * stored as empty strings, e.g. (v1, null, null) saves (uuid, v1, "", "").
     */
    override fun switchDeliveryPreference(vendorId: String, deliveryMethodId: String?, deliveryInstructions: String?) {
        userDestinationManager.getCurrentDestination()?.let {
            val input = DeliverySettingsInput(it.uuid, vendorId,
                    deliveryMethodId ?: "", deliveryInstructions ?: "")
            settingsManager.save(input, false)
        }
    }

    /**
     * Moves the session to another destination by refreshing the token for the target site; from
     * is used only for analytics.
     */
    override fun switchDestination(from: String, to: String): LiveData<Resource<Credentials>> {
        return object : NetworkBoundResource<Credentials, Credentials>() {

            override fun createCall(): LiveData<ApiResponse<Credentials>> {
                // The stored refresh token is exchanged for credentials scoped to SiteId(to).
                return authService.refreshToken(credentialsManager.credentials().refreshToken, SiteId(to))
            }

            /**
             * Before handing the new credentials on, clears every db table, switches the current
             * destination and records the change with both trackers.
             */
            override fun processResponse(response: ApiSuccessResponse<Credentials>): Credentials {
                db.clearAllTables()

                userDestinationManager.switchDestination(to)

                fenrotraTracker.trackChangeBuilding(to)
                firebaseTracker.recordChangeBuilding(from, to)

                return response.body!!
            }

            /**
             * Reads the stored credentials, which after saveCallResult are the newly issued ones.
             */
            override fun loadFromDb(): LiveData<Credentials> {
                return MutableLiveData<Credentials>().apply {
                    value = credentialsManager.credentials()
                }
            }

            /**
             * Saving here is what makes later getAccessToken and getIdToken calls return the new
             * tokens.
             */
            override fun saveCallResult(item: Credentials) {
                credentialsManager.saveCredentials(item)
            }

            override fun onFetchFailed(cause: Throwable) {
                if (Timber.treeCount != 0) {
                    Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
                }
            }

            override fun shouldFetch(data: Credentials?): Boolean {
                return true
            }
        }.asLiveData()
    }

    /**
     * Synchronous; returns whatever Boolean the profile service reports.
     */
    override fun updateMobileNumber(number: String): Boolean {
        return userProfileManager.updateMobileNumber(number)
    }

    /**
     * Sends the edited profile and saves the server's copy, so loadFromDb returns the stored,
     * updated profile.
     */
    override fun updateUserProfile(input: UpdateUserProfileInput): LiveData<Resource<UserProfile>> {
        return object : NetworkBoundResource<UserProfile, UserProfile>() {

            override fun createCall(): LiveData<ApiResponse<UserProfile>> {
                // Unwraps the value wrappers, treats a null fields map as empty and turns null
                // field values into empty strings, e.g. {a=null, b=x} becomes {a=, b=x}.
                return userProfileManager.updateUserProfile(input.firstname.value,
                        input.lastname.value, input.email.value, input.mobileNumber.value,
                        input.subscribedToEmails, input.subscribedToNotifications,
                        input.fields.orEmpty().mapValues { it.value ?: "" },
                        input.attributes)
            }

            override fun saveCallResult(item: UserProfile) {
                userProfileManager.saveUserProfile(item)
            }

            override fun loadFromDb(): LiveData<UserProfile> {
                return MutableLiveData<UserProfile>().apply {
                    value = userProfileManager.localProfile()
                }
            }

            override fun onFetchFailed(cause: Throwable) {
                if (Timber.treeCount != 0) {
                    Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
                }
            }

            override fun shouldFetch(data: UserProfile?): Boolean {
                return true
            }
        }.asLiveData()
    }

    /**
     * Result starts as null rather than false, and there is no onFetchFailed override here, so
     * failures are handled only by the base class.
     */
    override fun sendEmailVerification(): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {

            private var result: Boolean? = null

            override fun loadFromDb(): LiveData<Boolean> {
                return MutableLiveData<Boolean>().apply {
                    value = result
                }
            }

            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                result = response.body!!
                return response.body!!
            }

            override fun createCall(): LiveData<ApiResponse<Boolean>> {
                return userProfileManager.sendEmailVerification()
            }

            override fun saveCallResult(item: Boolean) = Unit

            override fun shouldFetch(data: Boolean?): Boolean {
                return true
            }
        }.asLiveData()
    }

    /**
     * Requests an upload URL for the avatar file; the reply is kept in result and nothing is
     * persisted.
     */
    override fun createAvatarUploadUrl(fileName: String, fileContentType: String): LiveData<Resource<CreateAvatarResult>> {
        return object : NetworkBoundResource<CreateAvatarResult, CreateAvatarResult>() {

            private var result: CreateAvatarResult? = null

            override fun loadFromDb(): LiveData<CreateAvatarResult> {
                return MutableLiveData<CreateAvatarResult>().apply {
                    value = result
                }
            }

            /**
             * Stores the body before passing on to the base processResponse.
             */
            override fun processResponse(response: ApiSuccessResponse<CreateAvatarResult>): CreateAvatarResult {
                result = response.body!!
                return super.processResponse(response)
            }

            override fun createCall(): LiveData<ApiResponse<CreateAvatarResult>> {
                return userProfileManager.createAvatarUploadUrl(fileName, fileContentType)
            }

            override fun saveCallResult(item: CreateAvatarResult) = Unit

            override fun shouldFetch(data: CreateAvatarResult?): Boolean {
                return true
            }
        }.asLiveData()
    }

    /**
     * Uploads the file at fileUri to url with the given MIME type; context goes to the service
     * along with the Uri.
     */
    override fun uploadAvatar(url: String, mimeType: String, fileUri: Uri): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {

            private var result = false

            override fun saveCallResult(item: Boolean) = Unit

            override fun shouldFetch(data: Boolean?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<Boolean> {
                return MutableLiveData<Boolean>().apply {
                    value = result
                }
            }

            override fun createCall(): LiveData<ApiResponse<Boolean>> {
                return userProfileManager.uploadAvatar(url, mimeType, context, fileUri)
            }

            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                result = response.body!!
                return response.body!!
            }
        }.asLiveData()
    }


    /**
     * Reports the server's Boolean through result; the local profile is not touched here.
     */
    override fun saveOwnAvatar(url: String): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {

            private var result = false

            override fun saveCallResult(item: Boolean) = Unit

            override fun shouldFetch(data: Boolean?): Boolean {
                return true

            }

            override fun loadFromDb(): LiveData<Boolean> {

                return MutableLiveData<Boolean>().apply {
                    value = result
                }
            }

            override fun createCall(): LiveData<ApiResponse<Boolean>> {
                return userProfileManager.saveOwnAvatar(url)
            }

            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                result = response.body!!
                return response.body!!
            }
        }.asLiveData()
    }
}
