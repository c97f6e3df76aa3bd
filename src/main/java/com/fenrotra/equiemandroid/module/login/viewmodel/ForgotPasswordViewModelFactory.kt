package com.fenrotra.equiemandroid.module.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.module.login.repository.ForgotPasswordRepository

/**
 * Ignores modelClass and always builds a ForgotPasswordViewModel, which is why the unchecked cast is
 * suppressed.
 */
@Suppress("UNCHECKED_CAST")
class ForgotPasswordViewModelFactory(
    private val repository: ForgotPasswordRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        ForgotPasswordViewModel(repository) as T
}
