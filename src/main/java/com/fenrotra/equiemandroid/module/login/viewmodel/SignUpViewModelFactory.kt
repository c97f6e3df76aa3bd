package com.fenrotra.equiemandroid.module.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository

/**
 * Ignores modelClass and always builds a SignUpViewModel, which is why the unchecked cast is
 * suppressed.
 */
@Suppress("UNCHECKED_CAST")
class SignUpViewModelFactory(
    private val profileRepository: ProfileRepository,
    private val repository: SignUpRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        SignUpViewModel(profileRepository, repository) as T
}
