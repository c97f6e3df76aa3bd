/*
 * Declares the profile-side operations: destinations and delivery settings, avatar upload, the
 * biometric flag, tokens and theme colours, profile loading and editing, credential changes,
 * account deletion, activity feeds and logout. Getters and flags return their value directly, and
 * nullable returns mark values that may be absent. Operations that need a round trip return
 * LiveData of Resource, so callers observe status and result over time. Avatar handling is split
 * across three calls that each produce or take a url string, so callers chain their results.
 */
package com.fenrotra.equiemandroid.repository

import android.net.Uri

import androidx.lifecycle.LiveData

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.mapping.model.CreateAvatarResult
import com.fenrotra.equiemandroid.module.persistence.model.activity.ActivityFeed
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.Email

/**
 * Handles an entities responsible for managing user profile
 */
interface ProfileRepository {


    /***** Locations *****/

    fun getHomeWidgets(): List<HomeWidget>

    fun getDestinations(): List<Destination>

    /**
     * Nullable, so callers must handle the case where no destination is current.
     */
    fun getCurrentDestination(): Destination?

    fun deliverySettings(siteId: String, vendorId: String): DeliverySettings?

    fun switchDeliveryPreference(vendorId: String, deliveryMethodId: String?, deliveryInstructions: String? = null)

    /**
     * Takes the from and to values as strings and yields Credentials inside Resource, so a switch
     * produces new credentials that are observed asynchronously.
     */
    fun switchDestination(from: String, to: String): LiveData<Resource<Credentials>>

    /***** Avatar *****/

    fun createAvatarUploadUrl(fileName: String, fileContentType: String): LiveData<Resource<CreateAvatarResult>>

    /**
     * Success comes back as a Boolean inside Resource, not as a thrown error.
     */
    fun uploadAvatar(url: String, mimeType: String, fileUri: Uri): LiveData<Resource<Boolean>>

    fun saveOwnAvatar(url: String): LiveData<Resource<Boolean>>

    /***** Biometric *****/
    val isBiometricEnabled: Boolean

    /**
     * Writes the value that isBiometricEnabled reads back.
     */
    fun saveBiometricEnabled(enabled: Boolean)

    /***** Getters *****/
    fun getEmailVerified(): Boolean

    /**
     * Nullable, like getAccessToken, so callers must handle having no token.
     */
    fun getIdToken(): String?

    fun getAccessToken(): String?

    val isUserLoggedin: Boolean

    val isSiteLevelEmailVerificationRequired: Boolean

    fun getProfile(): UserProfile?

    fun getThemeColor(): Int

    fun getThemeContrastColor(): Int

    /**
     * Nullable, so callers must handle having no permissions.
     */
    fun getUserPermissions(): UserPermission?

    fun acceptTCs()

    fun sendEmailVerification(): LiveData<Resource<Boolean>>

    fun updateMobileNumber(number: String): Boolean

    /****** Profile *******/

    fun loadProfile(forceRefresh: Boolean = false): LiveData<Resource<UserProfile>>

    fun updateUserProfile(input: UpdateUserProfileInput): LiveData<Resource<UserProfile>>

    /****** Credential *******/
    fun changePassword(input: ChangePasswordInput): LiveData<Resource<Boolean>>

    fun changeEmail(input: Email): LiveData<Resource<Boolean>>

    /****** Account *******/
    fun deleteAccount(): LiveData<Resource<Boolean>>

    /****** Activities *******/

    fun loadCurrentActivityFeed(refreshState: RefreshState, maxItems: Int = 50): LiveData<Resource<List<ActivityFeed>>>

    fun loadHistoryActivityFeed(refreshState: RefreshState, maxItems: Int = 50): LiveData<Resource<List<ActivityFeed>>>


    /**
     * Completion is reported through callback rather than a return value, so logout can finish
     * asynchronously.
     */
    fun logOut(callback: () -> Unit)


}
