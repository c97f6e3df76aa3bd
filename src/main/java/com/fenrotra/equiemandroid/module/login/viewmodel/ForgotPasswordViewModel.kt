/*
 * Drives a forgot-password form. The email LiveData recomputes formValid. submit validates the
 * email, skips the request when the form is invalid or a request is already loading, and then
 * emits the trimmed address. A switchMap turns that address into a repository resetPassword call.
 * result relays that call's Resource and maps failures to a string resource in errorTextId.
 */
package com.fenrotra.equiemandroid.module.login.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.module.login.R
import com.fenrotra.equiemandroid.module.login.repository.ForgotPasswordRepository
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpCallFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoNetworkException
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.validation.rules.validateEmail

class ForgotPasswordViewModel constructor(
    private val repository: ForgotPasswordRepository
) : ViewModel() {
    private val onSubmit = MutableLiveData<Email>()

    private val request = onSubmit.switchMap { email ->
        repository.resetPassword(email)
    }

    /**
     * Observing result also keeps request active, which is what lets submit read request.value for
     * its loading check.
     */
    val result = MediatorLiveData<Resource<Boolean>>().apply {
        addSource(request) {
            // Handle error
            when(it.status) {
                Status.ERROR -> handleError(it.exception)
                else -> {}
            }

            // Update active live data
            value = it
        }
    }

    /**
     * A value of 0 means no error text; any other value is a string resource id.
     */
    val errorTextId = MutableLiveData<Int>()

    val email = MutableLiveData<String>()

    /**
     * Only recomputed when email changes while formValid is observed, so before that its value is
     * null and submit treats it as invalid.
     */
    val formValid = MediatorLiveData<Boolean>().apply {
        addSource(email) {
            value = validateForm()
        }
    }

    fun submit() {
        validateEmail()

        // Return if the form is not valid
        if (formValid.value != true) return

        // Return if already in a loading state
        if (request.value?.status == Status.LOADING) return

        // Validation runs on the untrimmed text, and only the address sent to the repository is
        // trimmed.
        onSubmit.value = Email(email.value?.trim() ?: "")
    }

    fun validateEmail(): Boolean {
        val result = validateEmail(email.value)
        errorTextId.value = if (result.isValid) 0 else R.string.error_required_text
        return result.isValid
    }

    /**
     * A null cause leaves the current error text unchanged.
     */
    private fun handleError(cause: Throwable?) {
        if (cause != null) {
            // Set reset password error message
            errorTextId.value = when (cause) {
                is NoNetworkException -> R.string.error_no_connection
                is HttpCallFailureException -> R.string.forgot_password_error_message
                else -> R.string.error_unknown_text
            }
        }
    }

    private fun validateForm(): Boolean {
        return validateEmail(email.value).isValid
    }
}
