/*
 * Switches the user to a chosen destination, then reloads the profile for it, and reports one
 * combined status and any errors. switchDestination posts the from/to pair that starts the switch,
 * and handleRequests starts the profile load once the switch succeeds. profileLoadStarted and
 * staleProfile are shared by both methods so that a fresh profile result can be told apart from an
 * earlier one.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.ProfileRepository

class ProfileBuildingViewModel(
    private val profileRepository: ProfileRepository
) : ViewModel() {
    val themeColor
        get() = profileRepository.getThemeColor()
    var selectedDestination: Destination? = null
    /**
     * Read once from the repository when the model is built and not refreshed afterwards.
     */
    val destinations = MutableLiveData<List<Destination>>().apply {
        value = profileRepository.getDestinations()
    }

    private val onSwitch = MutableLiveData<Pair<String, String>>()
    private val switchSiteRequest = Transformations.switchMap(onSwitch) {
        profileRepository.switchDestination(it.first, it.second)
    }

    private val onProfile = MutableLiveData<Boolean>()
    private val profileRequest = Transformations.switchMap(onProfile) {
        profileRepository.loadProfile(true)
    }
    private var profileLoadStarted = false
    /**
     * This is the profile value held when a load was started. switchMap keeps showing it until the
     * new load emits, so handleRequests compares by identity to skip it.
     */
    private var staleProfile: Resource<UserProfile>? = null

    val status = MediatorLiveData<LiveEvent<Status>>().apply {
        addSource(switchSiteRequest) {
            value = handleRequests(switchSiteRequest, profileRequest)
        }
        addSource(profileRequest) {
            value = handleRequests(switchSiteRequest, profileRequest)
        }
    }

    /**
     * Unlike status, this posts any exception in either request's latest value, even one from a
     * profile value that status ignores as stale.
     */
    val errorState = MediatorLiveData<LiveEvent<Throwable>>().apply {
        addSource(switchSiteRequest) {
            switchSiteRequest.value?.exception?.let {
                value = LiveEvent(it)
            }
        }
        addSource(profileRequest) {
            profileRequest.value?.exception?.let {
                value = LiveEvent(it)
            }
        }
    }

    fun switchDestination() {
        selectedDestination?.let {
            val to = it.uuid
            // With no current destination, the source uuid is sent as an empty string. With no
            // selectedDestination, nothing happens.
            val from = profileRepository.getCurrentDestination()?.uuid ?: ""
            profileLoadStarted = false
            onSwitch.value = (from to to)
        }
    }

    private fun handleRequests(
        switchSiteResult: LiveData<Resource<Credentials>>,
        profileResult: LiveData<Resource<UserProfile>>
    ): LiveEvent<Status> {

        val switchSiteStatus = switchSiteResult.value
        // A profile result counts only after this switch has started a load and only once it is a
        // new object, so a SUCCESS left over from the previous site is ignored.
        val profileStatus = profileResult.value?.takeIf { profileLoadStarted && it !== staleProfile }

        // Order decides the outcome. An error from either request wins first, then a fresh profile
        // SUCCESS. For example, a switch SUCCESS gives LOADING, and the profile SUCCESS that
        // follows gives SUCCESS.
        val requestStatus = when {
            switchSiteStatus?.status == Status.ERROR || profileStatus?.status == Status.ERROR ->
                Status.ERROR
            profileStatus?.status == Status.SUCCESS ->
                Status.SUCCESS
            // Reached after a successful switch and before its profile load has started. Setting onProfile
            // starts the profile load, and that load runs only while status is observed.
            switchSiteStatus?.status == Status.SUCCESS && !profileLoadStarted -> {
                // Site switched; load the profile for the new site
                profileLoadStarted = true
                staleProfile = profileResult.value
                onProfile.value = true
                Status.LOADING
            }
            else -> Status.LOADING
        }

        return LiveEvent(requestStatus)
    }
}
