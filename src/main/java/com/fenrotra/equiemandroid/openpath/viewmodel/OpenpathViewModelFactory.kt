/*
 * Supplies the door access view model to the lifecycle ViewModelProvider, passing in the three
 * repositories the factory was built with.
 */
package com.fenrotra.equiemandroid.openpath.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.openpath.repository.OpenpathServiceRepository
import com.fenrotra.equiemandroid.repository.AccessPassRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

/**
 * Holds only the repositories, so each create call builds a new OpenpathViewModel from the same
 * instances.
 */
class OpenpathViewModelFactory(
    private val openpathServiceRepository: OpenpathServiceRepository,
    private val accessPassRepository: AccessPassRepository,
    private val profileRepository: ProfileRepository
) : ViewModelProvider.Factory {
    /**
     * Builds OpenpathViewModel whatever modelClass is, so the unchecked cast holds only when
     * callers request that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OpenpathViewModel(openpathServiceRepository, accessPassRepository, profileRepository) as T
}
