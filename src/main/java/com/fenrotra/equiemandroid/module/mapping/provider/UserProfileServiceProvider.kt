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
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionPaymentStatus
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionStatus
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
    override fun localProfile(): UserProfile? = profileManager.profile

    override fun saveUserProfile(profile: UserProfile) = profileManager.save(userProfile = profile, overwrite = false)

    override fun clearUserProfile() = profileManager.clear()

    /**
     * Clears the default flag on every stored card and appends the new one as default, so exactly
     * one card is default afterwards. For example, stored A(default), B plus new C gives A, B,
     * C(default). Always returns true.
     */
    override fun saveNewCreditCard(creditCard: CreditCard) = creditCards.map {
        it.copy(default = false)
    }.toMutableList().apply {
        add(creditCard.copy(default = true))
    }.run {
        creditCards = this
    }.run { true }

    /**
     * Every card whose uuid equals id becomes default and all others lose it. If id matches no
     * card, no card is default afterwards. Always returns true.
     */
    override fun switchCreditCard(id: String) = creditCards.map {
        it.copy(default = it.uuid == id)
    }.run { creditCards = this }.run { true }

    /**
     * first { } throws NoSuchElementException when no stored card has this uuid, so callers must
     * pass an id taken from creditCards. When it is found, the result is always true.
     */
    override fun removeCreditCard(id: String) =
            creditCards.toMutableList().run {
                this.remove(creditCards.first { it.uuid == id })
                creditCards = this
                true
            }

    /**
     * Reads and writes go straight to profileManager; nothing is cached here.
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
        integrations = if (id != null && token != null) {
            Integration(
                    uuid = id,
                    token = token,
                    type = IntegrationType.BELTELOR).run {
                val currentIndex = integrations.indexOfFirst { it.type == IntegrationType.BELTELOR }
                if (currentIndex == -1) {
                    // No BELTELOR entry yet, so it is appended after the existing integrations.
                    integrations.toMutableList() + this
                } else {
                    integrations.replace(currentIndex, this)
                }
            }
        } else {
            integrations.filter { it.type != IntegrationType.BELTELOR }
        }
        return true
    }

    /**
     * Returns false, and saves nothing, when there is no local profile.
     */
    override fun updateMobileNumber(number: String): Boolean =
            localProfile()?.let { profile ->
                profile.copy(mobileNumberE164 = number).run {
                    preferredDeliveryMethods = profile.preferredDeliveryMethods
                    preferredDeliveryLocations = profile.preferredDeliveryLocations
                    profileManager.save(this, false)
                }
                true
            }?:false


    override var homeWidgets: List<HomeWidget>
        get() = settingsManager.getHomeWidgets()
        set(value) = settingsManager.save(value)

    /**
     * Each read comes from profileManager and each assignment saves the whole list, so the card
     * helpers above read, rebuild and write back the full list.
     */
    override var creditCards: List<CreditCard>
        get() = profileManager.creditCards
        set(value) = profileManager.save(CreditCards(value))

    override var paymentGatewayCustomerId: String?
        get() = profileManager.paymentGatewayCustomerId
        set(value) = profileManager.save(PaymentGatewayCustomerId(value))

    override var integrations: List<Integration>
        set(value) = profileManager.save(Integrations(value))
        get() = profileManager.integrations

    override var fcmToken: String?
        get() = profileManager.fcmToken
        set(value) = profileManager.save(FCMToken(value))

    override var permissions: UserPermission
        get() = profileManager.permissions
        set(value) = profileManager.save(value = UserPermissions(value))

    override val profileLastUpdatedAt: Long
        get() = profileManager.profileLastUpdatedAt

    override fun updateUserProfile(firstname: String, lastname: String, email: String, mobileNumber: String,
                                   subscribedToEmails: Boolean, subscribedToNotifications: Boolean,
                                   fields: Map<String, String>?, attributes: List<String>?): LiveData<ApiResponse<UserProfile>> {

        // inject is lazy, so the client is resolved from Koin on first use inside the IO block,
        // not when this method is called.
        val apiRequest by inject<ProfileClientService>()
        val profileLiveData = MutableLiveData<ApiResponse<UserProfile>>()
        val localProfile = localProfile()
        // Without a local profile no request is sent and observers get an ApiEmptyResponse.
        if (localProfile != null) {
            Coroutines.ioThenMain({
                apiRequest.updateUserProfile(
                        firstname = firstname,
                        lastname = lastname,
                        email = email,
                        mobileNumber = mobileNumber,
                        emailOptIn = subscribedToEmails,
                        pushNotificationOptIn = subscribedToNotifications,
                        fields = fields,
                        membershipUuids = attributes
                ).run {
                    data?.profile
                }
            }, { savedProfile ->
                profileLiveData.value = ApiResponse.create(Exception(), savedProfile?.run {
                    // Server values are merged into a copy of the local profile, so fields the
                    // mutation does not return keep their local values. The merged profile is only
                    // handed to observers; it is not written to profileManager here.
                    localProfile.copy(
                        uuid = savedProfile.uuid,
                        firstname = savedProfile.firstName,
                        lastname = savedProfile.lastName,
                        email = savedProfile.email,
                        avatarUrl = savedProfile.avatarUrl,
                        mobileNumberE164 = savedProfile.mobileNumber,
                        mobileNumberPin = savedProfile.mobilePin,
                        mobileNumberCountry = savedProfile.mobileNumberCountry,
                        nomadicEmailsAllowed = savedProfile.nomadicEmailsAllowed,
                        membershipExpired = savedProfile.membershipExpired,
                        membershipDeactivating = savedProfile.membershipDeactivating)
                })
            }, {
                profileLiveData.value = ApiResponse.create(Exception(it))
            })
        } else {
            profileLiveData.value = ApiEmptyResponse()
        }
        return profileLiveData
    }

    override fun removePaymentMethod(id: String): LiveData<ApiResponse<Boolean>> {

        val apiRequest by inject<ProfileClientService>()

        val liveData = MutableLiveData<ApiResponse<Boolean>>()

        Coroutines.ioThenMain ({
            apiRequest.removePaymentMethod(stripeTokenValue = id).data
        }, {
            // Any non-null payload becomes true; a missing payload stays null rather than becoming
            // false.
            liveData.value = ApiResponse.create(Exception(), it?.run { true }?.run { true })
        },{
            liveData.value = ApiResponse.create(Exception(it))
        })
        return liveData
    }

    override fun addCreditCard(token: String, description: String): LiveData<ApiResponse<CreditCard>> {
        val stripeRequest by inject<ProfileClientService>()
        val profileLiveData = MutableLiveData<ApiResponse<CreditCard>>()
        Coroutines.ioThenMain({
            // The new card is only handed to observers; it is not added to the stored creditCards
            // here.
            stripeRequest.addCard(token = token, cardholderName = description).data?.stripeTokenDelegateAddUserCard?.userCard
        }, {
            // postValue is used here and in the activity feed, so those results are delivered
            // asynchronously on the main thread rather than set in place.
            profileLiveData.postValue(ApiResponse.create(Exception(), it))
        }, {
            profileLiveData.postValue(ApiResponse.create(Exception(it)))
        })
        return profileLiveData
    }

    override fun changePassword(email: String, currentPassword: String, newPassword: String): LiveData<ApiResponse<Boolean>> {
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            syndicateClient.changePassword(
                    email = email,
                    oldPassword = currentPassword,
                    newPassword = newPassword).data?.changePassword
        }, {
            // Unlike removePaymentMethod and deleteAccount, a missing payload is reported as false
            // instead of null.
            liveDataToReturn.value = ApiResponse.create(Exception(), it?.run { true }?:false)
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(it))
        })
        return liveDataToReturn
    }

    override fun changeEmail(email: String): LiveData<ApiResponse<Boolean>> {
        val apiRequest by inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            apiRequest.changeEmail(email = email).data?.changeOwnEmail
        }, {
            // A missing payload is reported as false.
            liveDataToReturn.value = ApiResponse.create(Exception(), it?.run { this } ?: false)
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(it))
        })
        return liveDataToReturn
    }

    override fun changeDefaultCreditCard(id: String): LiveData<ApiResponse<String>> {
        val apiRequest by inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<String>>()
        Coroutines.ioThenMain ({
            apiRequest.changeDefaultPayment(stripeTokenValue = id).data?.stripeTokenDelegateChangeDefaultUserCard?.message
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(), it)
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(it))
        })
        return liveDataToReturn
    }

    override fun createAvatarUploadUrl(fileName: String, fileContentType: String): LiveData<ApiResponse<CreateAvatarResult>> {
        val apiRequest by inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<CreateAvatarResult>>()
        Coroutines.ioThenMain ({
            apiRequest.createAvatarUploadUrl(fileName = fileName, fileContentType = fileContentType).data?.cloudinaryAvatarUpload?.let {
                CreateAvatarResult(it.signedUrl, it.publicUrl)
            }
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(), it)
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(it))
        })
        return liveDataToReturn
    }

    override fun uploadAvatar(url: String, mimeType: String, context: Context, fileUri: Uri): LiveData<ApiResponse<Boolean>> {
        val apiRequest by inject<AvatarUploadClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            // Reports whatever the upload client returns, including null.
            apiRequest.uploadAvatar(context, fileUri, url, mimeType)
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(), it)
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(it))
        })
        return liveDataToReturn
    }

    override fun saveOwnAvatar(avatarUrl: String): LiveData<ApiResponse<Boolean>> {
        val apiRequest by inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            apiRequest.saveOwnAvatar(avatarUrl)
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(), it)
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(it))
        })
        return liveDataToReturn
    }

    /**
     * A current destination is required; without one, observers get an IllegalArgumentException
     * response and no request is sent.
     */
    override fun fetchProfile(): LiveData<ApiResponse<FetchProfileResult>> {
        val profileLiveData = MutableLiveData<ApiResponse<FetchProfileResult>>()
        destinationManager.currentDestination?.uuid?.apply {

            val profileClientService by inject<ProfileClientService>()

            Coroutines.ioThenMain({
                // this is the destination uuid from the apply receiver above.
                val result = profileClientService.getProfile(this)

                // If the response has no profile details or there is no local profile, the result
                // is null and nothing is saved.
                result.data?.ownUser?.fragments?.userProfileDetailsData?.let { details ->
                    localProfile()?.copy(
                            uuid = details.uuid,
                            firstname = details.firstName,
                            lastname = details.lastName,
                            email = details.email,
                            avatarUrl = details.avatarUrl,
                            pushNotificationsOptIn = details.isPushNotificationsOptIn,
                            emailOptIn = details.emailOptIn,
                            mobileNumberE164 = details.mobileNumber,
                            mobileNumberPin = details.mobilePin,
                            mobileNumberCountry = details.mobileNumberCountry)
                }?.let { profile ->
                    saveUserProfile(profile)
                    // The merged profile is saved locally before it is posted, so localProfile()
                    // already holds it when observers react.
                    FetchProfileResult(requester = profile, caller = null)
                }
            }, {
                profileLiveData.value = ApiResponse.create(Exception(), it)
            }, {
                profileLiveData.value = ApiResponse.create(Exception(it))
            })

        }?:run {
            profileLiveData.value = ApiResponse.create(IllegalArgumentException("User has no destination. Destination is required."))
        }
        return profileLiveData
    }

    override fun fetchActivityFeedContent(current: Boolean, maxItems: Int, height: Int, width: Int): LiveData<ApiResponse<List<Any>>> {
        val apiRequest by inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<List<Any>>>()
        Coroutines.ioThenMain({
            // Sections missing from the response are dropped by listOfNotNull instead of failing.
            // Items are ordered events, then sessions, then subscriptions. Events are marked past
            // when current is false.
            apiRequest.getActivityFeed(current = current, limitItems = maxItems, height = height, width = width).data?.run {
                // Past events, booked sessions and subscriptions merged into one feed
                listOfNotNull(
                        eventHistoryData?.occurrences?.map { transformEvent(it, !current) },
                        sessionHistoryData?.sessions?.mapNotNull { transformSession(it) },
                        subscriptionHistoryData?.subscriptions?.map { transformSubscription(it) }
                ).flatten()
            }
        }, {
            liveDataToReturn.postValue(ApiResponse.create(Exception(), it))
        }, {
            liveDataToReturn.postValue(ApiResponse.create(error = Exception(it)))
        })
        return liveDataToReturn
    }

    override fun deleteAccount(): LiveData<ApiResponse<Boolean>> {
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain ({
            syndicateClient.deleteAccount().data?.deactivateOwnUser
        }, {
            // Any non-null payload becomes true; a missing payload stays null.
            liveDataToReturn.value = ApiResponse.create(Exception(), it?.run { true }?.run { true })
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(it))
        })
        return liveDataToReturn
    }

    override fun acceptTCs(): LiveData<ApiResponse<Boolean>> {
        val apiRequest by inject<TermsConditionClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        // Like fetchProfile, this needs a current destination and reports an
        // IllegalArgumentException response without one.
        destinationManager.currentDestination?.uuid?.apply {
            Coroutines.ioThenMain ({
                apiRequest.acceptedTCs(destinationUuid = this)
            }, {
                liveDataToReturn.value = ApiResponse.create(Exception(), it)
            }, {
                liveDataToReturn.value = ApiResponse.create(Exception(it))
            })
        }?:run {
            liveDataToReturn.value = ApiResponse.create(IllegalArgumentException("User has no destination. Destination is required."))
        }
        return liveDataToReturn
    }

    override fun fetchDestinationTCs(): LiveData<ApiResponse<Pair<String, String>>> {
        val apiRequest by inject<TermsConditionClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Pair<String, String>>>()
        // Needs a current destination; otherwise an IllegalArgumentException response is posted
        // and no request is sent.
        destinationManager.currentDestination?.uuid?.apply {
            Coroutines.ioThenMain ({
                apiRequest.getTCsUrls(destinationUuid = this).run {
                    data?.termsConditionsUrls?.let {
                        Pair(it.first, it.second)
                    }
                }
            }, {
                liveDataToReturn.value = ApiResponse.create(Exception(), it)
            }, {
                liveDataToReturn.value = ApiResponse.create(Exception(it))
            })
        }?:run {
            liveDataToReturn.value = ApiResponse.create(IllegalArgumentException("User has no destination. Destination is required."))
        }
        return liveDataToReturn
    }

    override fun sendEmailVerification(): LiveData<ApiResponse<Boolean>> {
        val apiRequest by inject<ProfileClientService>()
        val liveDataToReturn = MutableLiveData<ApiResponse<Boolean>>()
        Coroutines.ioThenMain({
            // True when the response reports no error, false when it carries one, and null when
            // there is no payload.
            apiRequest.sendEmailVerification().data?.sendEmailVerifyEmail?.run { error == null }
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(), it)
        }, {
            liveDataToReturn.value = ApiResponse.create(Exception(it))
        })
        return liveDataToReturn
    }

    /**
     * Feed events carry no author, comments, media or related info, so those are filled with empty
     * values and isSaved is false.
     */
    internal fun transformEvent(data: EventHistoryData.Occurrence, isPastEvent: Boolean): Event = Event(
            id = data.uuid,
            user = Author(uuid = "", nickname = "", avatar = ""),
            description = data.eventPost?.body?:"",
            commentCount = 0,
            cost = data.eventPost?.cost?:"",
            endDate = data.endDate,
            isFull = data.hasCapacity,
            featuredImage = data.eventPost?.featuredImage?.url ?: "",
            showHeaderBar = false,
            isVisible = true,
            isRestricted = data.isRsvpEnabled,
            isSaved = false,
            location = data.location,
            createdAt = data.eventPost?.publishDate,
            startDate = data.startDate,
            title = data.title,
            isPast = isPastEvent,
            hasRsvpTerms = data.hasRsvpTerms,
            mediaFiles = emptyList<String>(),
            relatedInfo = emptyList<RelatedInfo>()
    )

    /**
     * Returns null for a session without a bookable product; the feed drops such sessions through
     * mapNotNull.
     */
    internal fun transformSession(data: SessionHistoryData.Session): BookedSession? =
            data.bookableProduct?.let {
                BookedSession(
                        session = data.uuid,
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

    internal fun transformSubscription(data: SubscriptionHistoryData.Subscription): SubscribedProduct =
            data.let { subbed ->
                val product = subbed.product
                val subbedOrder = subbed.order

                // SubscriptionStatus, VendorProductBillingCycle and SubscriptionPaymentStatus are
                // all looked up with valueOf, which throws IllegalArgumentException when a server
                // raw value has no constant of the same name, so a new server value fails the
                // whole feed rather than this one item.
                SubscribedProduct(
                        uuid = subbed.uuid,
                        productUuid = product.uuid,
                        referenceId = subbedOrder.referenceId,
                        vendorUuid = product.vendor.uuid,
                        vendorName = product.vendor.name,
                        status = SubscriptionStatus.valueOf(subbed.statusV2.rawValue),
                        name = product.name,
                        imageUrl = product.image,
                        description = product.description ?: "",
                        orderValue = subbedOrder.incTaxTotal,
                        currencyCode = subbedOrder.currencyCode,
                        billingCycle = VendorProductBillingCycle.valueOf(product.billingCycle.rawValue),
                        profileFields = subbedOrder.profileFields.map { field ->
                            ProfileField(key = field.field_.key, title = field.field_.title, value = field.value)
                        },
                        outputFields = subbedOrder.outputFields.map { field ->
                            OutputField(name = field.name, value = field.value)
                        },
                        chargeLineItems = subbed.charges.edges.mapIndexedNotNull { idx, edge ->
                            edge?.node?.let { node ->
                                ChargeLineItem(
                                        date = node.updated,
                                        amount = node.incTaxTotal,
                                        currencyCode = node.currencyCode,
                                        status = node.successfulCharge,
                                        _paymentStatus = SubscriptionPaymentStatus.valueOf(subbed.paymentStatus.rawValue),
                                        overdue = idx == 0 && !node.successfulCharge
                                )
                            }
                        },
                        _paymentStatus = SubscriptionPaymentStatus.valueOf(subbed.paymentStatus.rawValue)
                )
            }
}
