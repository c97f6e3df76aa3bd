package com.fenrotra.equiemandroid.module.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository

/**
 * Ignores modelClass and always builds a CompanySearchViewModel, which is why the unchecked cast is
 * suppressed.
 */
@Suppress("UNCHECKED_CAST")
class CompanySearchViewModelFactory(
    private val repository: SignUpRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        CompanySearchViewModel(repository) as T
}
