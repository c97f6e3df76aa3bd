/*
 * Builds AccessControlViciniteeViewModel instances for ViewModelProvider from the two repositories
 * handed to the factory.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.repository.AccessPassRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class AccessControlViciniteeViewModelFactory(
    private val profileRepository: ProfileRepository,
    private val accessPassRepository: AccessPassRepository
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored. A request for any other class still gets this type, and the mismatch
     * surfaces only where the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AccessControlViciniteeViewModel(profileRepository, accessPassRepository) as T
    }
}
