/*
 * Drives the email verification screen. Setting refreshState loads the profile, and each profile
 * result is mapped into a one-shot notifyEmailNotVerified flag. Sending a new email goes through
 * onSendEmailVerification to the repository. isProfileReloaded starts false and is never reset, so
 * the not-verified notice can only fire after confirmEmailVerified has run.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.ProfileRepository

class EmailVerificationViewModel(private val profileRepository: ProfileRepository) : ViewModel() {
    private val refreshState = MutableLiveData<RefreshState>()
    val profile: LiveData<Resource<UserProfile>> = refreshState.switchMap {
        // shouldRefresh from the RefreshState decides how the repository loads the profile.
        profileRepository.loadProfile(it.shouldRefresh)
    }

    private val onSendEmailVerification = MutableLiveData<Boolean>()
    var isProfileReloaded = false
        private set

    /**
     * True only when confirmation was requested, the load succeeded and emailVerified is not true.
     * Example: after confirmEmailVerified, a SUCCESS with emailVerified false gives true, while a
     * LOADING result gives false.
     */
    val notifyEmailNotVerified: LiveData<LiveEvent<Boolean>> = profile.switchMap {
        liveData { emit(LiveEvent(isProfileReloaded && it.status == Status.SUCCESS && it.data?.emailVerified != true)) }
    }

    /**
     * The Boolean payload is ignored; every assignment starts a new send, and each result is
     * wrapped in a LiveEvent.
     */
    val sendEmailVerificationResult = onSendEmailVerification.switchMap {
        profileRepository.sendEmailVerification().map { resource -> LiveEvent(resource) }
    }

    // UIState
    fun isSiteLevelEmailVerificationRequired() = profileRepository.isSiteLevelEmailVerificationRequired
    /**
     * The address the link went to: the new one while a change waits for verification. Empty
     * string when no profile is loaded.
     */
    fun getEmail() = profileRepository.getProfile()?.let { if (it.isPendingEmailVerification()) it.unverifiedEmail else it.email } ?: ""
    fun getCurrentDestination() = profileRepository.getCurrentDestination()
    val themeColor: Int get() = profileRepository.getThemeColor()

    // User actions
    fun autoRefresh() {
        refreshState.value = RefreshState(isAuto = true)
    }

    fun confirmEmailVerified() {
        // Set before the refresh, so the profile result that follows is checked for verification.
        isProfileReloaded = true
        refreshState.value = RefreshState(isAuto = true)
    }

    fun sendNewVerficationEmail() {
        onSendEmailVerification.value = true
    }
}
