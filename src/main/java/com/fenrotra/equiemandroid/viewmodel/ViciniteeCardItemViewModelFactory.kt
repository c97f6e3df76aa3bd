package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.repository.ProfileRepository

/**
 * Ignores modelClass and always builds a ViciniteeCardItemViewModel, which is why the unchecked
 * cast is suppressed.
 */
@Suppress("UNCHECKED_CAST")
class ViciniteeCardItemViewModelFactory(
    private val profileRepository: ProfileRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        ViciniteeCardItemViewModel(profileRepository) as T
}
