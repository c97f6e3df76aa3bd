/*
 * Serves user profile data from two sources: local values kept by UserProfileManager and
 * SettingsManager, and remote calls to the profile, terms, avatar upload and syndicate clients.
 * Local reads and writes are synchronous and go through delegating properties, so credit card and
 * integration edits read a whole list, rebuild it and write the whole list back. Each remote
 * method creates a MutableLiveData, runs its request through Coroutines.ioThenMain and returns the
 * LiveData at once, and named success and error handlers fill it in later. Calls scoped to a
 * destination need UserDestinationManager's current destination uuid and otherwise post an
 * IllegalArgumentException error straight away. The transform functions turn feed history data
 * into Event, BookedSession and SubscribedProduct models.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.mapping.model.CreateAvatarResult
import com.fenrotra.equiemandroid.module.mapping.model.FetchProfileResult
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.AuthenticatedSyndicateClientService
import com.fenrotra.equiemandroid.module.network.api.client.AvatarUploadClientService
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.gateway.fragment.EventHistoryData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SessionHistoryData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionHistoryData
import com.fenrotra.equiemandroid.module.persistence.model.Author
import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.persistence.model.ProfileField
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookedSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionPaymentStatus
import com.fenrotra.equiemandroid.module.network.gateway.type.ProductSubscriptionStatusV2
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCards
import com.fenrotra.equiemandroid.module.storage.profile.model.FCMToken
import com.fenrotra.equiemandroid.module.storage.profile.model.Integration
import com.fenrotra.equiemandroid.module.storage.profile.model.IntegrationType
import com.fenrotra.equiemandroid.module.storage.profile.model.Integrations
import com.fenrotra.equiemandroid.module.storage.profile.model.PaymentGatewayCustomerId
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissions
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget
import com.fenrotra.equiemandroid.module.utils.Coroutines
import com.fenrotra.equiemandroid.module.utils.extensions.replace
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Resource provider for user profile data.
 * Handles remote and local data access for user profile.
 */

internal class UserProfileServiceProvider (
    private val syndicateClient: AuthenticatedSyndicateClientService,
    internal val destinationManager: UserDestinationManager,
    private val settingsManager: SettingsManager,
    internal val profileManager: UserProfileManager): UserProfileService, KoinComponent {
    /**
     * Reads straight from profileManager with no network call; null when no profile is stored,
     * which updateUserProfile and updateMobileNumber both check before doing anything.
     */
    override fun localProfile(): UserProfile? = profileManager.profile

    /**
     * Overwrites the stored profile; the second argument to save is false here, as in
     * updateMobileNumber.
     */
    override fun saveUserProfile(profile: UserProfile) = profileManager.save(profile, false)

    override fun clearUserProfile() = profileManager.clear()

    /**
     * Makes the new card the only default: every stored card is copied with isDefault false, the
     * new card is appended last with isDefault true, and the list is saved through the creditCards
     * setter. For stored cards A(default) and B, adding C gives A(false), B(false), C(true).
     * Always returns true.
     */
    override fun saveNewCreditCard(creditCard: CreditCard) = creditCards.map {
        it.copy(isDefault = false)
    }.toMutableList().apply {
        add(creditCard.copy(isDefault = true))
    }.run {
        creditCards = this
    }.run { true }

    /**
     * Sets isDefault on each card whose uuid equals id and clears it on all others, then saves the
     * list. If no uuid matches, no card is left as default, and the result is still true.
     */
    override fun switchCreditCard(id: String) = creditCards.map {
        it.copy(isDefault = it.uuid == id)
    }.run { creditCards = this }.run { true }

    /**
     * id must match a stored card: first throws NoSuchElementException when none does, and then
     * nothing is saved.
     */
    override fun removeCreditCard(id: String) =
            creditCards.toMutableList().run {
                // The creditCards getter is read again to find the element; remove drops the first
                // element equal to it from the mutable copy.
                this.remove(creditCards.first { it.uuid == id })
                // Writing the copy back through the setter persists the shorter list.
                creditCards = this
                true
            }

    /**
     * Kept in profileManager; the setter uses the save overload that takes a Boolean.
     */
    override var isSiteLevelEmailVerificationRequired: Boolean
        get() = profileManager.siteLevelEmailVerificationRequired
        set(value) = profileManager.save(value)

    /**
     * Both id and token are needed to store the BELTELOR integration. If either is null, every
     * BELTELOR entry is removed. When one exists, only the first BELTELOR entry is replaced. Always
     * returns true.
     */
    override fun updateBeltelorIntegration(id: Long?, token: String?): Boolean {
        // The new list is built from the current integrations and assigned once, so the
        // integrations setter saves it as a single Integrations value.
        integrations = if (id != null && token != null) {
            Integration(
                    id = id,
                    token = token,
                    type = IntegrationType.BELTELOR).run {
                // indexOfFirst gives -1 when no entry has type BELTELOR, which selects the append
                // branch.
                val currentIndex = integrations.indexOfFirst { it.type == IntegrationType.BELTELOR }
                if (currentIndex == -1) {
                    // No BELTELOR entry yet, so it is appended after the existing integrations.
                    integrations.toMutableList() + this
                } else {
                    // The new entry takes the old entry's index, so the order of the integrations
                    // is kept.
                    integrations.replace(currentIndex, this)
                }
            }
        } else {
            // The list that remains keeps every non-BELTELOR entry in its original order.
            integrations.filter { it.type != IntegrationType.BELTELOR }
        }
        return true
    }

    /**
     * Returns false without saving when no local profile exists; otherwise saves a copy with the
     * new mobile and returns true. Only local storage changes here; no request is sent.
     */
    override fun updateMobileNumber(number: String): Boolean =
            localProfile()?.let { profile ->
                profile.copy(mobile = number).run {
                    // preferredDeliveryMethods and preferredDeliveryLocations are assigned on the
                    // copy from the old profile, so the saved profile keeps the values the stored
                    // one had.
                    preferredDeliveryMethods = profile.preferredDeliveryMethods
                    preferredDeliveryLocations = profile.preferredDeliveryLocations
                    profileManager.save(this, false)
                }
                true
            }?:false


    /**
     * Home widgets are kept by SettingsManager, while the other stored properties below all go
     * through profileManager.
     */
    override var homeWidgets: List<HomeWidget>
        get() = settingsManager.getHomeWidgets()
        set(value) = settingsManager.save(value)

    /**
     * Each set saves the whole list wrapped in CreditCards, so the card helpers above always write
     * a complete replacement list.
     */
    override var creditCards: List<CreditCard>
        get() = profileManager.creditCards
        set(value) = profileManager.save(CreditCards(value))

    /**
     * Saved wrapped in PaymentGatewayCustomerId; the property is nullable, so null can be set as
     * well.
     */
    override var paymentGatewayCustomerId: String?
        get() = profileManager.paymentGatewayCustomerId
        set(value) = profileManager.save(PaymentGatewayCustomerId(value))

    /**
     * The setter saves the whole list wrapped in Integrations; updateBeltelorIntegration writes
     * through it.
     */
    override var integrations: List<Integration>
        set(value) = profileManager.save(Integrations(value))
        get() = profileManager.integrations

    /**
     * Saved wrapped in FCMToken and nullable, like the getter.
     */
    override var fcmToken: String?
        get() = profileManager.fcmToken
        set(value) = profileManager.save(FCMToken(value))

    /**
     * The setter passes the wrapper by the named argument permissions to reach the matching save
     * parameter.
     */
    override var permissions: UserPermission
        get() = profileManager.permissions
        set(value) = profileManager.save(permissions = UserPermissions(value))

    override val profileLastUpdatedAt: Long
        get() = profileManager.profileLastUpdatedAt

    /**
     * Sends the names, email, mobile, subscription flags, fields and attributes to the profile
     * service and reports through the returned LiveData. A local profile must exist: it is
     * captured before the request and handed to the success handler, and without it no request is
     * made.
     */
    override fun updateUserProfile(firstname: String, lastname: String, email: String, mobileNumber: String,
                                   subscribedToEmails: Boolean, subscribedToNotifications: Boolean,
                                   fields: Map<String, String>, attributes: List<String>?): LiveData<ApiResponse<UserProfile>> {

        // Koin's inject returns a Lazy, so the ProfileClientService is resolved only when its
        // value is first read, not at this line.
        val apiRequest = inject<ProfileClientService>()
        val profileLiveData = MutableLiveData<ApiResponse<UserProfile>>()
        val localProfile = localProfile()
        if (localProfile != null) {
            Coroutines.ioThenMain({
                updateUserProfileCall(firstname, lastname, email, mobileNumber, subscribedToEmails,
                        subscribedToNotifications, fields, attributes, apiRequest)
            }, onSuccess = UpdateUserProfileResultHandler(profileLiveData, localProfile),
                    onError = UpdateUserProfileErrorHandler(profileLiveData))
        } else {
            // Set with value, not postValue, so the caller gets an already filled LiveData on
            // return; setting value has to happen on the main thread.
            profileLiveData.value = ApiEmptyResponse()
        }
        // In the other branch the LiveData is returned empty and is filled only when the
        // background request finishes.
        return profileLiveData
    }

    /**
     * The request runs inside ioThenMain; its result reaches liveData through
     * RemovePaymentMethodSuccessHandler and a failure through RemovePaymentMethodErrorHandler.
     */
    override fun removePaymentMethod(id: String): LiveData<ApiResponse<Boolean>> {

        val apiRequest = inject<ProfileClientService>()

        val liveData = MutableLiveData<ApiResponse<Boolean>>()

        Coroutines.ioThenMain ({
            removePaymentMethodRequest(id, apiRequest)
        }, onSuccess = RemovePaymentMethodSuccessHandler(liveData), onError = RemovePaymentMethodErrorHandler(liveData))
        return liveData
    }

    /**
     * The three-argument addCreditCard inside the block is a separate helper, not a recursive call
     * to this two-argument override.
     */
    override fun addCreditCard(token: String, description: String): LiveData<ApiResponse<CreditCard>> {
        val stripeRequest = inject<ProfileClientService>()
        val profileLiveData = MutableLiveData<ApiResponse<CreditCard>>()
        Coroutines.ioThenMain({
            addCreditCard(token, description, stripeRequest)
        }, onSuccess = AddCreditCardResultHandler(profileLiveData), onError = AddCreditCardErrorHandler(profileLiveData))
        return profileLiveData
    }

    /**
     * The plain strings are wrapped in Email and Password before the syndicate call. When the
     * response has no data, the block yields null instead of a Boolean, and ChangePasswordResult
     * receives that null.
     */
    override fun changePassword(email: String, currentPassword: String, newPassword: String): LiveData<ApiResponse<Boolean>> {
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            syndicateClient.changePassword(
                    email = Email(email),
                    currentPassword = Password(currentPassword),
                    newPassword = Password(newPassword)).data?.changePassword
        }, onSuccess = ChangePasswordResult(liveDataToReturn), onError = ChangePasswordError(liveDataToReturn))
        return liveDataToReturn
    }

    /**
     * Only the new address is sent; the request helper gets the lazily injected client.
     */
    override fun changeEmail(email: String): LiveData<ApiResponse<Boolean>> {
        val apiRequest = inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            requestChangeEmail(email, apiRequest)
        }, onSuccess = ChangeEmailResult(liveDataToReturn), onError = ChangeEmailError(liveDataToReturn))
        return liveDataToReturn
    }

    /**
     * The result type here is String, unlike the Boolean results of the other card and account
     * calls.
     */
    override fun changeDefaultCreditCard(id: String): LiveData<ApiResponse<String>> {
        val apiRequest = inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<String>>()
        Coroutines.ioThenMain ({
            changeDefaultCreditCard(id, apiRequest)
        }, onSuccess = ChangeDefaultCreditCardSuccessHandler(liveDataToReturn), onError = ChangeDefaultCreditCardErrorHandler(liveDataToReturn))
        return liveDataToReturn
    }

    /**
     * Requests a CreateAvatarResult for the given file name and content type through the profile
     * client.
     */
    override fun createAvatarUploadUrl(fileName: String, fileContentType: String): LiveData<ApiResponse<CreateAvatarResult>> {
        val apiRequest = inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<CreateAvatarResult>>()
        Coroutines.ioThenMain ({
            requestCreateAvatarUploadUrl(fileName, fileContentType, apiRequest)
        }, onSuccess = CreateAvatarUploadUrlResult(liveDataToReturn), onError = CreateAvatarUploadUrlError(liveDataToReturn))
        return liveDataToReturn
    }

    /**
     * Uses AvatarUploadClientService instead of ProfileClientService; context and fileUri go with
     * url and mimeType to uploadAvatarCall inside the background block.
     */
    override fun uploadAvatar(url: String, mimeType: String, context: Context, fileUri: Uri): LiveData<ApiResponse<Boolean>> {
        val apiRequest = inject<AvatarUploadClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            uploadAvatarCall(context, fileUri, url, mimeType, apiRequest)
        }, onSuccess = UploadAvatarResultHandler(liveDataToReturn), onError = UploadAvatarErrorHandler(liveDataToReturn))
        return liveDataToReturn
    }

    override fun saveOwnAvatar(avatarUrl: String): LiveData<ApiResponse<Boolean>> {
        val apiRequest = inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            saveOwnAvatarRequest(avatarUrl, apiRequest)
        }, onSuccess = SaveOwnAvatarBooleanCallback(liveDataToReturn), onError = SaveOwnAvatarErrorHandler(liveDataToReturn))
        return liveDataToReturn
    }

    /**
     * Inside apply, this is the destination uuid string, so the provider itself is passed as
     * this@UserProfileServiceProvider.
     */
    override fun fetchProfile(): LiveData<ApiResponse<FetchProfileResult>> {
        val profileLiveData = MutableLiveData<ApiResponse<FetchProfileResult>>()
        destinationManager.currentDestination?.uuid?.apply {

            val profileClientService = inject<ProfileClientService>()

            Coroutines.ioThenMain({
                fetchProfileRequest(this, this@UserProfileServiceProvider, profileClientService)
            }, onSuccess = FetchProfileSuccessHandler(profileLiveData), onError = FetchProfileErrorHandler(profileLiveData))

        }?:run {
            // Without a destination no request is made, and the LiveData already holds an error
            // built from IllegalArgumentException when it is returned.
            profileLiveData.value = ApiResponse.create(IllegalArgumentException("User has no destination. Destination is required."))
        }
        return profileLiveData
    }

    /**
     * maxItems, current, height and width are handed on unchanged to the feed helper together with
     * the lazy client.
     */
    override fun fetchActivityFeedContent(current: Boolean, maxItems: Int, height: Int, width: Int): LiveData<ApiResponse<List<Any>>> {
        val apiRequest = inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<List<Any>>>()
        Coroutines.ioThenMain({
            fetchActivityFeedContentWithKoinInjectLazyClient(maxItems, current, height, width, apiRequest, this)
        }, onSuccess = FetchActivityFeedContentOnSuccess(liveDataToReturn), onError = FetchActivityFeedContentOnError(liveDataToReturn))
        return liveDataToReturn
    }

    /**
     * The block reads deactivateOwnUser; when the response has no data, DeleteAccountResult
     * receives null.
     */
    override fun deleteAccount(): LiveData<ApiResponse<Boolean>> {
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            syndicateClient.deleteAccount().data?.deactivateOwnUser
        }, onSuccess = DeleteAccountResult(liveDataToReturn), onError = DeleteAccountError(liveDataToReturn))
        return liveDataToReturn
    }

    /**
     * The client is injected before the destination check, but being lazy it is never resolved
     * when the destination is missing.
     */
    override fun acceptTCs(): LiveData<ApiResponse<Boolean>> {
        val apiRequest = inject<TermsConditionClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        destinationManager.currentDestination?.uuid?.apply {
            Coroutines.ioThenMain ({
                // AcceptTcsSuccessHandler also receives the provider, while most success handlers
                // here get only the LiveData.
                acceptTCs(destinationId = this, client = apiRequest)
            }, onSuccess = AcceptTcsSuccessHandler(liveDataToReturn, this@UserProfileServiceProvider),
                    onError = AcceptTcsErrorHandler(liveDataToReturn))
        }?:run {
            liveDataToReturn.value = ApiResponse.create(IllegalArgumentException("User has no destination. Destination is required."))
        }
        return liveDataToReturn
    }

    /**
     * The result is a pair of strings; as with fetchProfile, a current destination uuid is
     * required.
     */
    override fun fetchDestinationTCs(): LiveData<ApiResponse<Pair<String, String>>> {
        val apiRequest = inject<TermsConditionClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Pair<String, String>>>()
        destinationManager.currentDestination?.uuid?.apply {
            Coroutines.ioThenMain ({
                fetchDestinationTCs(this, apiRequest)
            }, onSuccess = FetchDestinationTCsOnSuccess(liveDataToReturn), onError = FetchDestinationTCsOnError(liveDataToReturn))
        }?:run {
            liveDataToReturn.value = ApiResponse.create(IllegalArgumentException("User has no destination. Destination is required."))
        }
        return liveDataToReturn
    }

    /**
     * Takes no arguments; only the lazy client reaches sendEmailVerificationCall.
     */
    override fun sendEmailVerification(): LiveData<ApiResponse<Boolean>> {
        val apiRequest = inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain({
            sendEmailVerificationCall(apiRequest)
        }, onSuccess = SendEmailVerificationResultHandler(liveDataToReturn), onError = SendEmailVerificationErrorHandler(liveDataToReturn))
        return liveDataToReturn
    }

    /**
     * Feed events carry no author, comments, media or related info, so those are filled with empty
     * values and hasLiked is false.
     */
    internal fun transformEvent(data: EventHistoryData.Occurrence, isPastEvent: Boolean): Event = Event(
            id = data.uuid,
            author = Author(authorId = "", authorName = "", authorImageUrl = ""),
            body = data.eventPost?.body?:"",
            commentsTotalCount = 0,
            cost = data.eventPost?.cost?:"",
            endAt = data.endDate,
            hasCapacity = data.hasCapacity,
            featuredImageUrl = data.eventPost?.featuredImage?.url ?: "",
            hasLiked = false,
            // The feed lists the events the user has RSVPed to.
            hasRsvped = true,
            isRsvpEnabled = data.isRsvpEnabled,
            isUpdateInProgress = false,
            locationName = data.location,
            publishedAt = data.eventPost?.publishDate,
            startAt = data.startDate,
            title = data.title,
            hasPast = isPastEvent,
            showTermsAndConditions = data.hasRsvpTerms,
            images = emptyList<String>(),
            relatedInfoList = emptyList<RelatedInfo>()
    )

    /**
     * Returns null when the session has no bookableProduct. Product id, vendor, image and name
     * come from bookableProduct, while id, cancellable, dates and displayName come from the
     * session.
     */
    internal fun transformSession(data: SessionHistoryData.Session): BookedSession? =
            data.bookableProduct?.let {
                BookedSession(
                        id = data.uuid,
                        product = it.uuid,
                        vendorUuid = it.vendor.uuid,
                        cancellable = data.isCancelable,
                        imageUrl = it.image,
                        startDate = data.startDate,
                        endDate = data.endDate,
                        displayName = data.displayName,
                        name = it.name
                )
            }

    /**
     * charges keeps only edges with a non-null node, but idx is the position in the original edges
     * list, so isFirstFailureCharge can be true only for a failed node at edge 0. For edges [null,
     * failed], the failed charge has idx 1 and is not flagged. Every charge gets the
     * subscription's paymentStatus, not one of its own, and shortDescription is empty when the
     * product has no description.
     */
    internal fun transformSubscription(data: SubscriptionHistoryData.Subscription): SubscribedProduct =
            data.let { subbed ->
                val product = subbed.product
                // The order supplies referenceId, totals, currency and the profile and output
                // fields; the product supplies vendor, name, image and billing cycle.
                val subbedOrder = subbed.order

                // ProductSubscriptionStatusV2, VendorProductBillingCycle and SubscriptionPaymentStatus are
                // all looked up with valueOf, which throws IllegalArgumentException when a server
                // raw value has no constant of the same name, so a new server value fails the
                // whole feed rather than this one item.
                SubscribedProduct(
                        id = subbed.uuid,
                        subscriptionId = product.uuid,
                        referenceId = subbedOrder.referenceId,
                        vendorId = product.vendor.uuid,
                        vendorName = product.vendor.name,
                        status = ProductSubscriptionStatusV2.valueOf(subbed.statusV2.rawValue),
                        name = product.name,
                        imageUrl = product.image,
                        shortDescription = product.description ?: "",
                        incTaxTotal = subbedOrder.incTaxTotal,
                        currencyCode = subbedOrder.currencyCode,
                        billingCycle = VendorProductBillingCycle.valueOf(product.billingCycle.rawValue),
                        profileFields = subbedOrder.profileFields.map { field ->
                            ProfileField(key = field.field_.key, title = field.field_.title, value = field.value)
                        },
                        outputFields = subbedOrder.outputFields.map { field ->
                            OutputField(name = field.name, value = field.value)
                        },
                        charges = subbed.charges.edges.mapIndexedNotNull { idx, edge ->
                            edge?.node?.let { node ->
                                ChargeLineItem(
                                        updated = node.updated,
                                        incTaxTotal = node.incTaxTotal,
                                        currencyCode = node.currencyCode,
                                        successfulCharge = node.successfulCharge,
                                        subscriptionPaymentStatus = SubscriptionPaymentStatus.valueOf(subbed.paymentStatus.rawValue),
                                        isFirstFailureCharge = idx == 0 && !node.successfulCharge
                                )
                            }
                        },
                        paymenStatus = SubscriptionPaymentStatus.valueOf(subbed.paymentStatus.rawValue)
                )
            }
}
