/*
 * Backs an invitation-code form: the code is held in LiveData, checked by an empty rule and a
 * length rule of 19, and passed to the HiD repository on save. Repository status is mapped into a
 * loading flag, a register-completed flag and a LiveEvent wrapper, each re-emitted on every status
 * change. save refreshes the error message before deciding whether to submit.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.validation.rules.validateEmpty
import com.fenrotra.equiemandroid.module.validation.rules.validateLength
import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.HiDStatusOption
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.allOf
import com.fenrotra.equiemandroid.repository.oneOf

class HiDInviteViewModel(
    private val hidRepository: HiDRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    val invitationCode = MutableLiveData<String>()
    val invitationCodeErrorResId = MutableLiveData<Int>()

    /**
     * Recomputed on each code change without setting the error resource, so validity can be
     * observed before any error is shown.
     */
    val isFormValid = MediatorLiveData<Boolean>().apply {
        addSource(invitationCode) {
            value = validateForm()
        }
    }

    private val _status = hidRepository.status

    /**
     * switchMap starts a new one-value liveData block per status update, so each derived stream
     * follows only the latest resource.
     */
    val isLoading = _status.switchMap { resource ->
        liveData {
            emit(resource.status == Status.LOADING)
        }
    }

    val isRegisterCompleted = _status.switchMap { resource ->
        liveData {
            // A null data payload yields false rather than null.
            emit(resource.data?.oneOf(HiDStatusOption.REGISTER_COMPLETED) == true)
        }
    }

    val status = _status.switchMap { resource ->
        liveData {
            emit(LiveEvent(resource))
        }
    }

    val themeColor: Int
        get() = profileRepository.getThemeColor()

    fun save() {
        validateInvitationCode()

        // Null when status has no data yet; then the check below fails and nothing is submitted.
        val isAlreadyAdded = _status.value?.data?.allOf(
            HiDStatusOption.STARTED.and(HiDStatusOption.REGISTER_IN_PROGRESS)
        )

        // Submission needs a valid form and an explicit false from allOf.
        if (isFormValid.value == true && isAlreadyAdded == false) {
            invitationCode.value?.let { hidRepository.addInvitationCode(it) }
        }
    }

    fun validateInvitationCode(): Boolean {
        val invitationCodeRequired = invitationCode.value.validateEmpty()
        val invitationCodeTotalLength = invitationCode.value.validateLength(
            INVITE_CODE_TOTAL_INCLUDING_DIVIDER
        )

        // The empty check wins over length, so a blank code shows the required message; 0 clears
        // the error.
        when {
            !invitationCodeRequired.isValid -> {
                invitationCodeErrorResId.value = R.string.error_required_text
            }
            !invitationCodeTotalLength.isValid -> {
                invitationCodeErrorResId.value = R.string.error_hid_invalid_invitation_code
            }
            else -> {
                invitationCodeErrorResId.value = 0
            }
        }

        return invitationCodeRequired.isValid && invitationCodeTotalLength.isValid
    }

    private fun validateForm(): Boolean {
        return invitationCode.value.validateEmpty().isValid &&
            invitationCode.value.validateLength(INVITE_CODE_TOTAL_INCLUDING_DIVIDER).isValid
    }

    companion object {
        const val INVITE_CODE_TOTAL = 16
        /**
         * 16 + 3 = 19, the length given to validateLength.
         */
        const val INVITE_CODE_TOTAL_INCLUDING_DIVIDER = INVITE_CODE_TOTAL + 3
    }
}
