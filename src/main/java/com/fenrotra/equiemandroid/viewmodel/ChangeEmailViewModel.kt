/*
 * Lets the user change their email: it holds the typed address, checks it, sends the change
 * through the profile repository and then reloads the profile once the change succeeds. A new
 * Email set on onChangeEmail drives changeEmailRequest. updateStatus merges that request with the
 * profile reload into one status, and handleRequests starts the reload itself.
 * profileReloadRequested is shared by save and handleRequests and allows one reload per request.
 * errorState passes on exceptions from both requests. The MediatorLiveData chains only react while
 * something observes them.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.validation.rules.validateEmail
import com.fenrotra.equiemandroid.repository.ProfileRepository

class ChangeEmailViewModel(
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    private val onChangeEmail = MutableLiveData<Email>()
    /**
     * Each new Email replaces the previous repository LiveData with a fresh changeEmail call.
     */
    private val changeEmailRequest = onChangeEmail.switchMap { input -> profileRepository.changeEmail(input) }
    private val onProfile = MutableLiveData<Boolean>()
    /**
     * save clears this flag before each new request, and handleRequests sets it, so a reload is
     * not started on every later emission.
     */
    private var profileReloadRequested = false
    private val onResendEmailVerification = MutableLiveData<Boolean>()
    /**
     * The Boolean value is ignored, and every assignment to onProfile starts a new
     * loadProfile(true) call.
     */
    private val profileRequest = onProfile.switchMap { profileRepository.loadProfile(true) }

    val newEmail = MutableLiveData<String>()
    val newEmailErrorResId = MutableLiveData<Int>()

    val isFormValid = MediatorLiveData<Boolean>()

    val resendEmailVerificationResult = onResendEmailVerification.switchMap {
        profileRepository.sendEmailVerification().map { LiveEvent(it) }
    }

    init {

        // The field starts with the cached unverifiedEmail, or stays null when there is no cached
        // profile.
        newEmail.value = profileRepository.getProfile()?.unverifiedEmail

        // This recomputes the check on every edit but sets no error message; only validateNewEmail
        // does that.
        isFormValid.addSource(newEmail) {
            isFormValid.value = validateForm()
        }
    }

    /**
     * Both sources call handleRequests, so the status always comes from the current values of both
     * requests, whichever one emitted.
     */
    val updateStatus = MediatorLiveData<LiveEvent<Status>>().apply {
        addSource(changeEmailRequest) { value = handleRequests(changeEmailRequest, profileRequest) }
        addSource(profileRequest) { value = handleRequests(changeEmailRequest, profileRequest) }
    }

    fun getThemeColor(): Int = profileRepository.getThemeColor()

    fun isPendingEmailVerification(): Boolean {
        return profileRepository.getProfile()?.isPendingEmailVerification() ?: false
    }

    fun resendVerficationEmail() {
        onResendEmailVerification.value = true
    }

    fun save(){

        validateNewEmail()

        // A MediatorLiveData only updates from its sources while it is observed, so isFormValid
        // must be observed for save to submit.
        if (isFormValid.value == true) {

            // If the current change request is still LOADING, the tap is ignored so two requests
            // are not sent.
            val updatePasswordRequest = changeEmailRequest.value?.status
            if (updatePasswordRequest != Status.LOADING) {
                profileReloadRequested = false
                onChangeEmail.value = Email(newEmail.value!!)
            }
        }

    }

    fun validateNewEmail(): Boolean {

        val result = validateEmail(newEmail.value)
        if (result.isValid) {
            // Setting 0 clears any error that was shown before.
            newEmailErrorResId.value = 0
        } else {
            newEmailErrorResId.value = R.string.error_required_text
        }

        return result.isValid
    }

    private fun handleRequests(
        updateEmailResult: LiveData<Resource<Boolean>>,
        profileResult: LiveData<Resource<UserProfile>>,
    ): LiveEvent<Status> {

        val changeEmailResource = updateEmailResult.value
        val profileResource = profileResult.value

        // The change request is checked first, so an old profile result cannot report SUCCESS
        // while a new change is loading or has failed. For example, when the change reaches
        // SUCCESS, the first call starts the reload and reports LOADING. When the profile then
        // reaches SUCCESS, the change branches no longer match and SUCCESS is returned.
        val status: Status = when {
            changeEmailResource?.status == Status.ERROR -> Status.ERROR
            changeEmailResource?.status == Status.LOADING -> Status.LOADING
            // Email change done but profile not reloaded for it yet: reload the profile
            changeEmailResource?.status == Status.SUCCESS && !profileReloadRequested -> {
                // The flag is set here, so the reload fires once per change request, not on every
                // later emission.
                profileReloadRequested = true
                onProfile.value = true
                Status.LOADING
            }
            profileResource?.status == Status.ERROR -> Status.ERROR
            profileResource?.status == Status.SUCCESS -> Status.SUCCESS

            else -> Status.LOADING
        }

        return LiveEvent(status)
    }


    /**
     * Nothing is emitted for resources without an exception, so the last error event stays in
     * place.
     */
    val errorState = MediatorLiveData<LiveEvent<Throwable>>().apply {
        addSource(changeEmailRequest) {
            changeEmailRequest.value?.exception?.let {
                value = LiveEvent(it)
            }
        }
        addSource(profileRequest) {
            profileRequest.value?.exception?.let {
                value = LiveEvent(it)
            }
        }
    }


    /**
     * This uses the same rule as validateNewEmail but does not touch newEmailErrorResId.
     */
    private fun validateForm() = validateEmail(newEmail.value).isValid

}
