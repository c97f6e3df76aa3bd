package com.fenrotra.equiemandroid.module.mapping.service

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData

import com.fenrotra.equiemandroid.module.mapping.model.CreateAvatarResult
import com.fenrotra.equiemandroid.module.mapping.model.FetchProfileResult
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.profile.model.Integration
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget

/**
 * Contract for the user's profile. Remote operations return LiveData carrying an ApiResponse, so
 * callers observe the result rather than receive it from the call. The plain properties
 * and the Boolean-returning calls answer directly. fcmToken accepts null, and
 * DeregisterMessagingWorker uses that to clear the stored push token, but only after the API
 * confirms deregistration. The list properties return a List, so a caller that changes it
 * must assign the new list back for the change to be stored.
 * Defaults declared here apply to every implementation. updateUserProfile leaves attributes null
 * unless given. fetchActivityFeedContent asks for height 600 and width 0 unless the caller
 * overrides them. changeDefaultCreditCard and switchCreditCard share the same summary, but one
 * returns LiveData and the other a Boolean, so they are not interchangeable.
 */
interface UserProfileService
{
    /**
     * Fetch the user profile.
     */
    fun fetchProfile(): LiveData<ApiResponse<FetchProfileResult>>

    /**
     * Update the user profile.
     */
    fun updateUserProfile(
        firstname: String,
        lastname: String,
        email: String,
        mobileNumber: String,
        subscribedToEmails: Boolean,
        subscribedToNotifications: Boolean,
        fields: Map<String, String>,
        attributes: List<String>? = null
    ): LiveData<ApiResponse<UserProfile>>

    /**
     * The time the profile was last updated
     */
    val profileLastUpdatedAt: Long

    /**
     * Check if site-level email verification is required
     */
    var isSiteLevelEmailVerificationRequired: Boolean

    /**
     * Send email verification to the user
     */
    fun sendEmailVerification(): LiveData<ApiResponse<Boolean>>

    /**
     * Change the user's mobile number
     */
    fun updateMobileNumber(number: String): Boolean

    /**
     * Create an upload URL for the avatar.
     */
    fun createAvatarUploadUrl(
        fileName: String,
        fileContentType: String
    ): LiveData<ApiResponse<CreateAvatarResult>>

    /**
     * Save own avatar.
     */
    fun saveOwnAvatar(avatarUrl: String): LiveData<ApiResponse<Boolean>>

    /**
     * Upload avatar to file server.
     */
    fun uploadAvatar(url: String, mimeType: String, context: Context, fileUri: Uri): LiveData<ApiResponse<Boolean>>

    /**
     * Save user's profile locally.
     */
    fun saveUserProfile(profile: UserProfile)

    /**
     * Clears the user's profile information
     */
    fun clearUserProfile()

    /**
     * Retrieve the local saved user profile.
     */
    fun localProfile() : UserProfile?

    /**
     * Fetches the destination terms and conditions
     */
    fun fetchDestinationTCs(): LiveData<ApiResponse<Pair<String, String>>>

    /**
     * Accept the destination T&Cs
     * @return LiveData<ApiResponse<Boolean>> boolean if success
     */
    fun acceptTCs(): LiveData<ApiResponse<Boolean>>

    /**
     * Update Beltelor Integration Details
     */
    fun updateBeltelorIntegration(id: Long?, token: String?): Boolean

    /**
     * GatewayCustomer Id
     */
    var paymentGatewayCustomerId: String?

    /**
     * Credit Cards
     */
    var creditCards: List<CreditCard>

    /**
     * Permissions
     */
    var permissions: UserPermission

    /**
     * Integrations
     */
    var integrations: List<Integration>

    /**
     * HomeWidgets
     */
    var homeWidgets: List<HomeWidget>

    /**
     * Fcm Token
     */
    var fcmToken: String?

    /**
     * Add Credit Card
     */
    fun addCreditCard(token: String, description: String): LiveData<ApiResponse<CreditCard>>

    /**
     * Remove Credit Card
     */
    fun removeCreditCard(id: String): Boolean

    /**
     * Set Default Credit Card
     */
    fun changeDefaultCreditCard(id: String): LiveData<ApiResponse<String>>

    /**
     * Set Default Credit Card
     */
    fun switchCreditCard(id: String): Boolean

    /**
     * Save New Credit Card
     */
    fun saveNewCreditCard(creditCard: CreditCard): Boolean

    /**
     * Removes the payment method
     */
    fun removePaymentMethod(id: String): LiveData<ApiResponse<Boolean>>
    /**
     * Fetch Activity Feed Content
     */
    fun fetchActivityFeedContent(current: Boolean, maxItems: Int, height: Int = 600, width: Int = 0): LiveData<ApiResponse<List<Any>>>

    /**
     * Change Current Email
     */
    fun changeEmail(email: String): LiveData<ApiResponse<Boolean>>

    /**
     * Change Current Password
     */
    fun changePassword(email: String, currentPassword: String, newPassword: String): LiveData<ApiResponse<Boolean>>

    /**
     * Delete Account
     */
    fun deleteAccount(): LiveData<ApiResponse<Boolean>>
}
