/*
 * Loads the user's profile and current destination from the network and caches them locally, using
 * NetworkBoundResource objects that always fetch and read their values back from local storage.
 * Loading a profile saves the profile and its destination list together, and it turns Openpath
 * auto-provision on when a response is processed. A failed profile or destination fetch clears the
 * cached data and the stored credentials. The remaining methods pass biometric settings and
 * credentials straight through to SettingsManager and CredentialsManager.
 */
package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.FetchProfileResult
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.module.utils.Resource
import timber.log.Timber

/**
 * Impl of [ProfileRepository]
 */
class ProfileRepositoryImpl(
        private val credentialsManager: CredentialsManager,
        private val settingsManager: SettingsManager,
        private val userDestinationService: UserDestinationService,
        private val userProfileService: UserProfileService
) : ProfileRepository {

    override fun loadProfile(): LiveData<Resource<UserProfile>> {
        return object : NetworkBoundResource<UserProfile, FetchProfileResult>() {

            override fun createCall() = userProfileService.fetchProfile()

            /**
             * Saves the profile and replaces the destinations from the same response, so the two
             * caches stay in step.
             */
            override fun saveCallResult(item: FetchProfileResult) {
                userProfileService.saveUserProfile(item.profile)
                userDestinationService.updateDestinations(item.destinations)
            }

            /**
             * Emits the locally held profile straight away as the LiveData's value.
             */
            override fun loadFromDb(): LiveData<UserProfile> {
                return MutableLiveData<UserProfile>()
                        .apply { value = userProfileService.localProfile() }
            }

            /**
             * Sets auto-provision to true for each processed response, then lets the base class
             * produce the value.
             */
            override fun processResponse(response: ApiSuccessResponse<FetchProfileResult>): FetchProfileResult {
                settingsManager.saveOpenpathAutoProvision(true)
                return super.processResponse(response)
            }

            /**
             * Always fetches, even when a profile is already cached.
             */
            override fun shouldFetch(data: UserProfile?) = true

            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(TAG).w(cause, cause.message ?: "unknown")
                // clear everything if request failed
                userDestinationService.clearUserDestinations()
                userProfileService.clearUserProfile()
                credentialsManager.clearCredentials()
            }
        }.asLiveData()
    }

    override fun loadCurrentDestination(): LiveData<Resource<Destination>> {
        return object : NetworkBoundResource<Destination, Destination>() {
            override fun createCall() = userDestinationService.fetchCurrentUserDestination()

            /**
             * Wraps the single destination in a list, so the update receives only the current
             * destination.
             */
            override fun saveCallResult(item: Destination) = userDestinationService.updateDestinations(listOf(item))

            /**
             * Reads the current destination back from local storage.
             */
            override fun loadFromDb(): LiveData<Destination> {
                return MutableLiveData<Destination>().apply {
                    value = userDestinationService.getCurrentDestination()
                }
            }

            override fun shouldFetch(data: Destination?) = true

            /**
             * Unlike the failure path in loadProfile, this keeps the cached profile and clears
             * only destinations and credentials.
             */
            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(TAG).w(cause, cause.message ?: "unknown")
                userDestinationService.clearUserDestinations()
                credentialsManager.clearCredentials()
            }
        }.asLiveData()
    }

    /**
     * Biometric flags are read and written through SettingsManager; nothing is cached in this
     * class.
     */
    override fun isBiometricEnabled() = settingsManager.isBiometricEnabled()

    override fun saveBiometricEnabled(enabled: Boolean) = settingsManager.saveBiomericEnabled(enabled)

    override fun isBiometricInitialSetupCompleted() = settingsManager.isBiometricInitialSetupCompleted()

    override fun saveBiomericInitialSetupCompleted(completed: Boolean) =
            settingsManager.saveBiomericInitialSetupCompleted(completed)

    /**
     * Biometric credentials are read from a CredentialsManager property and saved as a String.
     */
    override fun getBiometricCredentials() = credentialsManager.biometricCredentials

    override fun saveBiometricCredentials(data: String) = credentialsManager.saveBiometricCredentials(data)
}
