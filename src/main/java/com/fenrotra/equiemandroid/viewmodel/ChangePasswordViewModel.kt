/*
 * Collects the current and new passwords, checks each one, and submits the change through the
 * profile repository. A ChangePasswordInput set on onSave drives update, which wraps each
 * repository Resource in a LiveEvent. updateStatus reduces that to its status. isFormValid is
 * recomputed whenever either field changes, but only while it is observed.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.equiemandroid.module.validation.rules.validatePassword
import com.fenrotra.equiemandroid.repository.ChangePasswordInput
import com.fenrotra.equiemandroid.repository.ProfileRepository

class ChangePasswordViewModel(
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    private val onSave = MutableLiveData<ChangePasswordInput>()

    val currentPassword = MutableLiveData<String>()
    val currentPasswordErrorResId = MutableLiveData<Int>()
    val newPassword = MutableLiveData<String>()
    val newPasswordErrorResId = MutableLiveData<Int>()
    val isFormValid = MediatorLiveData<Boolean>()

    /**
     * Each save starts a new changePassword call and drops the previous result LiveData.
     */
    val update = onSave.switchMap { updatePasswordInput ->
        profileRepository.changePassword(updatePasswordInput).map { LiveEvent(it) }
    }

    val updateStatus = MediatorLiveData<Status>().apply {
        addSource(update) {
            // Only the status is exposed here; the data and exception stay in the LiveEvent inside
            // update.
            value = update.value?.peekContent()?.status
        }
    }

    init {
        isFormValid.addSource(currentPassword) {
            isFormValid.value = validateForm()
        }

        isFormValid.addSource(newPassword) {
            isFormValid.value = validateForm()
        }


    }


    fun getThemeColor(): Int = profileRepository.getThemeColor()

    /**
     * Setting 0 clears a shown error; an invalid value shows the generic required text.
     */
    fun validateCurrentPassword(): Boolean {

        val result = validatePassword(currentPassword.value)
        if (result.isValid) {
            currentPasswordErrorResId.value = 0
        } else {
            currentPasswordErrorResId.value = R.string.error_required_text
        }

        return result.isValid
    }

    /**
     * This field uses the same validatePassword rule but shows a different message resource than
     * the current password.
     */
    fun validateNewPassword(): Boolean {

        val result = validatePassword(newPassword.value)
        if (result.isValid) {
            newPasswordErrorResId.value = 0
        } else {
            newPasswordErrorResId.value = R.string.error_password_required_text
        }

        return result.isValid
    }


    fun save() {

        // Both checks run before the gate so both fields show their errors at once; their return
        // values are unused, and isFormValid decides.
        validateCurrentPassword()

        validateNewPassword()


        if (isFormValid.value == true) {

            // A request still LOADING blocks resubmission.
            val saveStatus = update.value?.peekContent()?.status
            if (saveStatus != Status.LOADING) {
                val updatePasswordInput = ChangePasswordInput(
                    currentPassword = Password(currentPassword.value!!),
                    newPassword = Password(newPassword.value!!),
                )
                onSave.value = updatePasswordInput
            }
        }
    }

    /**
     * Both fields must pass the same rule as the validate methods, with no error messages set.
     */
    private fun validateForm() = validatePassword(currentPassword.value).isValid
            && validatePassword(newPassword.value).isValid

}
